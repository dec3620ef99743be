/*
 * Delayed step posted by HandlerCallback8 when a reply carries an item: it starts the spinner's
 * coin animation with the alert title, text and item.
 */
package com.ixnodex;

class SpinnerAlertRunnable implements Runnable {

            final HandlerCallback8 owner;
            final String title;
            final String message;
            final String item;

            SpinnerAlertRunnable(HandlerCallback8 owner, String title, String message, String item) {
                this.owner = owner;
                this.title = title;
                this.message = message;
                this.item = item;
            }

            @Override
            public void run() {
                // Reaches the activity through the owning callback's spinner field.
                owner.spinner.animateCoins(title, message, item);
            }
        }
