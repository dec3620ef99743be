// Stand-in for the Facebook SDK's com.facebook.share.model.GameRequestContent (the SDK is not served).
package com.facebook.share.model;

public final class GameRequestContent {

    public enum ActionType {
        SEND, ASKFOR
    }

    final String message;
    final String title;
    final String to;
    final String data;
    final String objectId;
    final ActionType actionType;

    GameRequestContent(Builder builder) {
        message = builder.message;
        title = builder.title;
        to = builder.to;
        data = builder.data;
        objectId = builder.objectId;
        actionType = builder.actionType;
    }

    /**
     * Only the message and recipients have getters here, whereas the SDK's content also exposes
     * title, data, object id and action type.
     */
    public String getMessage() {
        return message;
    }

    /** The comma-separated recipient ids, or null (read by the stand-in GameRequestDialog). */
    public String getTo() {
        return to;
    }

    public static final class Builder {

        String message;
        String title;
        String to;
        String data;
        String objectId;
        ActionType actionType;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTo(String to) {
            this.to = to;
            return this;
        }

        public Builder setData(String data) {
            this.data = data;
            return this;
        }

        public Builder setObjectId(String objectId) {
            this.objectId = objectId;
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            this.actionType = actionType;
            return this;
        }

        public GameRequestContent build() {
            return new GameRequestContent(this);
        }
    }
}
