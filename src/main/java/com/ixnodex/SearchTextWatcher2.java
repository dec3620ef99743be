/*
 * Filters the buddies screen as the user types. The lower-cased query goes to the buddy filter for
 * filterType 0 or 1 and to the user filter for 2; other values filter nothing. Leading spaces are
 * removed from the field itself, and if filtering throws, the screen closes.
 */
package com.ixnodex;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Locale;

class SearchTextWatcher2 implements TextWatcher
{
	final Activity_Buddies activity;

    SearchTextWatcher2(Activity_Buddies instance)
    {
        activity = instance;
    }

	@Override
	public void afterTextChanged(Editable s)
	{
		String searchString = activity.searchEdit.getText().toString().toLowerCase(Locale.getDefault());
		String trimmedString = searchString.replaceAll("^\\s+", "");
		searchString.replaceAll("\\s+$", "");	
		
		// Strip leading whitespace from the field without re-triggering this watcher
		if(searchString.length() != trimmedString.length())
		{
			// The watcher is removed around setText because setText would call afterTextChanged
			// again; the field then holds the lower-cased text, e.g. "  Bob" becomes "bob".
			activity.searchEdit.removeTextChangedListener(this);
			
			activity.searchEdit.setText(trimmedString);
			
			activity.searchEdit.addTextChangedListener(this);
			
			// A field of only spaces ends up empty, and no filter is applied for it.
			if(trimmedString.length() == 0)
			{
				return;
			}
			searchString = trimmedString;
		}
		
		try
		{
			if(activity.filterType == 0 || activity.filterType == 1)
			{
				activity.listener.filterBuddies(searchString);
			}
			else if(activity.filterType == 2)
			{
				activity.pollTask.filterUsers(searchString);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			activity.finish();
			activity.overridePendingTransition(0, R.anim.dialogue_scale_anim_exit);
		}
	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}
}
