/*
 * Rebuilds the invite grid from the screen's full friends list on every edit, replacing
 * friendlist, the selection array and the adapter, and stores the trimmed text in pendingTitle.
 */
package com.ixnodex;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Search of the invite-friends grid: leading spaces are dropped, the friends whose name contains
 * the text (any case) are listed, all selected; an empty text lists every friend again.
 */
class SearchTextWatcher implements TextWatcher {
    final New_invite_freind_ds screen;

    SearchTextWatcher(New_invite_freind_ds screen) {
        this.screen = screen;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // Only leading whitespace is removed, so "  ann " becomes "ann ". The listener is detached
        // while the text is written back, so setText does not re-enter this method.
        String trimmed = text.replaceAll("^\\s+", "");
        if (!trimmed.equals(text)) {
            screen.search.removeTextChangedListener(this);
            screen.search.setText(trimmed);
            screen.search.addTextChangedListener(this);
        }
        screen.pendingTitle = trimmed;
        screen.friendlist.clear();
        for (int i = 0; i < screen.friends.size(); i++) {
            // Matching is a lowercase substring test on getSummary, so "ann" matches "Joanne".
            if (trimmed.length() == 0 || screen.friends.get(i).getSummary().toLowerCase().contains(trimmed.toLowerCase())) {
                screen.friendlist.add(screen.friends.get(i));
            }
        }
        // A fresh array sized to the filtered list keeps the selection indexes aligned with the
        // new adapter; every entry starts as true.
        screen.selectedfrnd = new boolean[screen.friendlist.size()];
        java.util.Arrays.fill(screen.selectedfrnd, true);
        screen.adapter = screen.new FriendsAdapter(screen, screen.friendlist);
        screen.friendGrid.setAdapter(screen.adapter);
        screen.no_data.setVisibility(screen.friendlist.isEmpty() ? View.VISIBLE : View.GONE);
        screen.setSelectAll();
    }
}
