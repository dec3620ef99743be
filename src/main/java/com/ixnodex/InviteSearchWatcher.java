/*
 * Filters the invite screen's friend list as the search text changes. Leading whitespace is
 * stripped from the field and trailing whitespace from the query. Each display name that contains
 * the query, ignoring case, is gathered by index. The matching names, ids, extras, selection flags
 * and pictures are copied into the screen's filter arrays and shown, and an empty query restores
 * the full arrays. InviteMessageHandler later reads filterIds and checkedFlags by these same
 * indexes.
 */
package com.ixnodex;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

import utils.Logger;

class InviteSearchWatcher implements TextWatcher {
    final Invite_playscreen screen;

    InviteSearchWatcher(Invite_playscreen invite_playscreen) {
        this.screen = invite_playscreen;
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int before, int count) {
        this.screen.selectedPositions = new ArrayList<>();
        // The trimmed length is taken before any edit and gates each name below: a name shorter
        // than the trimmed query is skipped.
        int length = this.screen.searchField.getText().toString().trim().length();
        String string = this.screen.searchField.getText().toString();
        String replaceAll = string.replaceAll("^\\s+", "");
        // Leading whitespace is removed from the field without retriggering this watcher
        if (string.length() != replaceAll.length()) {
            this.screen.searchField.removeTextChangedListener(this);
            this.screen.searchField.setText(replaceAll);
            this.screen.searchField.addTextChangedListener(this);
            // A field that held only whitespace is now empty. This call then returns with the
            // filter arrays unchanged, and because the listener was removed during setText, no
            // refilter ran.
            if (replaceAll.length() == 0) {
                return;
            }
            string = replaceAll;
        }
        string = string.replaceAll("\\s+$", "");
        try {
            if (string.length() > 0) {
                // The parameter i is reused as the loop index. For example, query "an" matches
                // "Anna" and "Dan" but not "Al".
                for (i = 0; i < this.screen.displayNames.length; i++) {
                    String name = this.screen.displayNames[i];
                    if (length <= this.screen.displayNames[i].length() && name.toLowerCase().contains(string.toLowerCase())) {
                        this.screen.selectedPositions.add(Integer.valueOf(i));
                    }
                }
            }
            Logger.log("SIZE OF ARRAY:" + this.screen.selectedPositions.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.log("SIZE OF ARRAY  111:" + this.screen.selectedPositions.size());
        if (string.length() > 0) {
            // Each filter array gets one slot per match, so index k in every array refers to the
            // same friend.
            this.screen.filterNames = new String[this.screen.selectedPositions.size()];
            this.screen.filterIds = new String[this.screen.selectedPositions.size()];
            this.screen.extras = new String[this.screen.selectedPositions.size()];
            this.screen.checkedFlags = new boolean[this.screen.selectedPositions.size()];
            this.screen.filterPictures = new String[this.screen.selectedPositions.size()];
            for (i = 0; i < this.screen.selectedPositions.size(); i++) {
                this.screen.filterNames[i] = this.screen.displayNames[this.screen.selectedPositions.get(i).intValue()];
                this.screen.filterIds[i] = this.screen.userIds[this.screen.selectedPositions.get(i).intValue()];
                this.screen.extras[i] = this.screen.extraNames[this.screen.selectedPositions.get(i).intValue()];
                // Each match's checked flag starts from its selected flag, so selected friends
                // stay ticked across searches.
                this.screen.checkedFlags[i] = this.screen.selectedFlags[this.screen.selectedPositions.get(i).intValue()];
                this.screen.filterPictures[i] = this.screen.pictures[this.screen.selectedPositions.get(i).intValue()];
            }
            this.screen.showFriends(this.screen.filterNames, this.screen.filterIds, this.screen.extras, this.screen.checkedFlags, this.screen.filterPictures);
            return;
        }
        // With an empty query the filter fields point at the same arrays as the full ones, so
        // writes through checkedFlags change selectedFlags directly.
        this.screen.filterNames = this.screen.displayNames;
        this.screen.filterIds = this.screen.userIds;
        this.screen.extras = this.screen.extraNames;
        this.screen.checkedFlags = this.screen.selectedFlags;
        this.screen.filterPictures = this.screen.pictures;
        this.screen.showFriends(this.screen.filterNames, this.screen.filterIds, this.screen.extras, this.screen.checkedFlags, this.screen.filterPictures);
    }
}
