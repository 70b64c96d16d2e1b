/*
 * Filters the contact list live as the user types into the search box. Each change reads the whole
 * current input rather than the changed range, then either restores the full list or filters by
 * the keyword.
 */
package com.drabera.weibo.activities;

import android.text.Editable;
import android.text.TextWatcher;

final class ContactSearchWatcher implements TextWatcher {
    final ContactListActivity activity;

    ContactSearchWatcher(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String keyword = activity.searchInput.getText().toString();
        // An empty search shows the full contact list again
        if (keyword.length() == 0) {
            // While contacts is still null, clearing the input leaves the shown list as it is.
            if (activity.contacts != null) {
                activity.showContacts(activity.contacts);
            }
        } else {
            activity.filterContacts(keyword);
        }
    }
}
