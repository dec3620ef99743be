package com.ixnodex;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import utils.Logger;

/**
 * Filters the chip request list by a case-insensitive substring of the search text.
 */
class ChipsSearchTextWatcher implements TextWatcher {
    final Chipsrequest owner;
    ChipsSearchTextWatcher(Chipsrequest o) { owner = o; }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No filtering happens before the first adapter exists.
        if (owner.chipsAdapter == null) {
            return;
        }

        owner.searchText = owner.searchEdit.getText().toString();
        // Only leading whitespace is removed from the field; trailing whitespace is kept.
        String trimmed_start = owner.searchText.replaceAll("^\\s+", "");
        String trimmed_end = owner.searchText.replaceAll("\\s+$", "");
        if (owner.searchText.length() != trimmed_start.length()) {
            owner.searchText = trimmed_start;
            // The watcher is removed while the text is rewritten so setText does not call this
            // method again.
            owner.searchEdit.removeTextChangedListener(this);
            owner.searchEdit.setText(owner.searchText);
            owner.searchEdit.addTextChangedListener(this);
            // If only whitespace was typed the field is now empty and the list is left unchanged.
            if (owner.searchText.length() == 0) {
                return;
            }
        }
        owner.matches.clear();

        try {
            owner.searchLength = owner.searchText.length();
            for (int i = 0; i < owner.allItems.size(); i++) {
                String item = owner.allItems.get(i).getName();
                // Names shorter than the query cannot contain it and are skipped.
                if (owner.searchLength > owner.allItems.get(i).getName().length()) {
                    continue;
                }

                // Example: query "an" matches "Dana" at index 1.
                int match = item.toLowerCase().indexOf(owner.searchText.toLowerCase());

                if (match != -1) {
                    owner.matches.add(owner.allItems.get(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (owner.matches.size() > 0) {
            owner.matchCount = owner.matches.size();
            // Every match starts selected; selectedFlags has one entry per match.
            owner.selectedFlags = new boolean[owner.matches.size()];
            for (int i = 0; i < owner.selectedFlags.length; i++) {
                owner.selectedFlags[i] = true;
            }
            owner.updateSelection();
            Logger.log("<<CC11:" + owner.searchLength);
            owner.resultsList.setAdapter(null);
            owner.resultsList.setVisibility(View.VISIBLE);
            // A new adapter is built over the matches each keystroke.
            owner.chipsAdapter = owner.new ChipsAdapter(owner, owner.matches);
            owner.resultsList.setAdapter(owner.chipsAdapter);
            owner.emptyStateView.setVisibility(View.GONE);
            owner.resultsContainer.setVisibility(View.VISIBLE);
        } else {
            Logger.log("<<CC22");
            owner.matchCount = owner.matches.size();
            // Empty results still reset the selection, to a zero-length array.
            owner.selectedFlags = new boolean[owner.matches.size()];
            for (int i = 0; i < owner.selectedFlags.length; i++) {
                owner.selectedFlags[i] = true;
            }
            owner.updateSelection();
            owner.resultsList.setAdapter(null);
            owner.resultsList.setVisibility(View.GONE);
            owner.resultsList.setVisibility(View.INVISIBLE);
            owner.emptyStateView.setVisibility(View.VISIBLE);
            owner.resultsContainer.setVisibility(View.INVISIBLE);
            owner.emptyStateText.setVisibility(View.INVISIBLE);
            owner.hintIcon.setVisibility(View.INVISIBLE);
        }
        owner.searchEdit.requestFocus();
        // Keeps the cursor at the end after any rewrite of the text.
        owner.searchEdit.setSelection(owner.searchEdit.length());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field shows the results area again with the hint text and icon.
        if (owner.searchEdit.getText().toString().equals("")) {
            owner.resultsContainer.setVisibility(View.VISIBLE);
            owner.emptyStateText.setVisibility(View.VISIBLE);
            owner.hintIcon.setVisibility(View.VISIBLE);
        }
    }
}
