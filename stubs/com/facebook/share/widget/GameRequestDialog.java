// Stand-in for the Facebook SDK's com.facebook.share.widget.GameRequestDialog (the SDK is not
// served): every request succeeds with a new request id, sent to the content's "to" ids, or to
// the friends of the account settings file (com.facebook.FacebookAccount) when it names none.
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.FacebookAccount;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {

    public static final class Result {

        private final String requestId;
        private final List<String> requestRecipients;

        Result(String requestId, List<String> requestRecipients) {
            this.requestId = requestId;
            this.requestRecipients = requestRecipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return requestRecipients;
        }
    }

    public GameRequestDialog(Activity activity) {
        super(activity);
    }

    /**
     * No dialog opens here: recipients are the trimmed non-blank ids of the comma list in getTo,
     * else the account file's friend ids, while the SDK reports whom the player chose.
     */
    @Override
    protected Result resultFor(GameRequestContent content, String id) {
        List<String> recipients = new ArrayList<>();
        if (content.getTo() != null && !content.getTo().trim().isEmpty()) {
            for (String to : content.getTo().split(",")) {
                if (!to.trim().isEmpty()) {
                    recipients.add(to.trim());
                }
            }
        } else {
            JSONObject account = FacebookAccount.load();
            JSONArray friends = account == null ? null : account.optJSONArray("friends");
            for (int i = 0; friends != null && i < friends.length(); i++) {
                recipients.add(friends.optJSONObject(i).optString("id"));
            }
        }
        return new Result(id, recipients);
    }
}
