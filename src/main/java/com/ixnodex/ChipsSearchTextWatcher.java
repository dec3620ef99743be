/*
 * Live-filters the owner's friends as text is typed into its search field and rebuilds the grid
 * from the matches. onTextChanged copies and left-trims the field text into owner.query. It
 * collects friends whose summary contains that query, ignoring case, into filteredFriends and
 * resets selectedStates to all true. It then shows either a new adapter or the no-data view.
 * afterTextChanged restores the invite layout, label and search icon once the field is empty.
 */
package com.ixnodex;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import utils.Logger;

class ChipsSearchTextWatcher implements TextWatcher {
    final Chipsrequest owner;
    ChipsSearchTextWatcher(Chipsrequest o) { owner = o; }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No filtering happens before the grid has its first adapter.
        if (owner.adapter == null) {
            return;
        }

        owner.query = owner.searchField.getText().toString();
        owner.searching = owner.query.length() > 0;
        String trimmed_start = owner.query.replaceAll("^\\s+", "");
        String trimmed_end = owner.query.replaceAll("\\s+$", "");
        // Leading spaces are stripped and written back with this watcher detached, so setText does
        // not re-enter this method. For example, "  bo" becomes "bo" and filtering continues. "
        // " becomes "" and the method returns before the previous results are cleared.
        if (owner.query.length() != trimmed_start.length()) {
            owner.query = trimmed_start;
            owner.searchField.removeTextChangedListener(this);
            owner.searchField.setText(owner.query);
            owner.searchField.addTextChangedListener(this);
            if (owner.query.length() == 0) {
                return;
            }
        }
        owner.filteredFriends.clear();

        try {
            owner.searchLength = owner.query.length();
            for (int i = 0; i < owner.friends.size(); i++) {
                String item = owner.friends.get(i).getSummary();
                // A summary shorter than the query cannot contain it, so it is skipped before the
                // lowercase search.
                if (owner.searchLength > owner.friends.get(i).getSummary().length()) {
                    continue;
                }

                // This is a case-insensitive substring match; for example, the query "an" matches
                // the summary "Dana" at index 1.
                int match = item.toLowerCase().indexOf(owner.query.toLowerCase());

                if (match != -1) {
                    owner.filteredFriends.add(owner.friends.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On a match, every filtered friend starts selected and totalCount equals the filtered
        // size before updateSelectAllCheck runs.
        if (owner.filteredFriends.size() > 0) {
            owner.totalCount = owner.filteredFriends.size();
            owner.selectedStates = new boolean[owner.filteredFriends.size()];
            for (int i = 0; i < owner.selectedStates.length; i++) {
                owner.selectedStates[i] = true;
            }
            owner.updateSelectAllCheck();
            Logger.log("<<CC11:" + owner.searchLength);
            // The old adapter is detached before the grid is shown again with a fresh
            // FriendsAdapter over filteredFriends.
            owner.gridView.setAdapter(null);
            owner.gridView.setVisibility(View.VISIBLE);
            owner.adapter = owner.new FriendsAdapter(owner, owner.filteredFriends);
            owner.gridView.setAdapter(owner.adapter);
            owner.noDataText.setVisibility(View.GONE);
            owner.inviteLayout.setVisibility(View.VISIBLE);
        } else {
            // With no match, the selection array is empty and the grid is hidden. The no-data text
            // replaces the invite layout, label and search icon.
            Logger.log("<<CC22");
            owner.totalCount = owner.filteredFriends.size();
            owner.selectedStates = new boolean[owner.filteredFriends.size()];
            for (int i = 0; i < owner.selectedStates.length; i++) {
                owner.selectedStates[i] = true;
            }
            owner.updateSelectAllCheck();
            owner.gridView.setAdapter(null);
            owner.gridView.setVisibility(View.GONE);
            owner.gridView.setVisibility(View.INVISIBLE);
            owner.noDataText.setVisibility(View.VISIBLE);
            owner.inviteLayout.setVisibility(View.INVISIBLE);
            owner.nodeText.setVisibility(View.INVISIBLE);
            owner.searchIcon.setVisibility(View.INVISIBLE);
        }
        // Focus and cursor return to the end of the field, which the setText above may have moved.
        owner.searchField.requestFocus();
        owner.searchField.setSelection(owner.searchField.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field brings back the views that the no-match branch hid.
        if (owner.searchField.getText().toString().equals("")) {
            owner.inviteLayout.setVisibility(View.VISIBLE);
            owner.nodeText.setVisibility(View.VISIBLE);
            owner.searchIcon.setVisibility(View.VISIBLE);
        }
    }
}
