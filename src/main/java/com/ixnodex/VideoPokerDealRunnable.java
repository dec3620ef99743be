/*
 * Shows the outcome of a video poker hand for a given cardIndex. Values 1 to 8 light
 * highlightImages[cardIndex - 1], and 9 plays the royal flush visuals and crown. Every index sets
 * the win label from handImageIds[cardIndex]. Positive winnings are shown and animated; otherwise
 * VideoPokerResetTask is posted after one second.
 */
package com.ixnodex;

import android.view.View;

class VideoPokerDealRunnable implements Runnable {

        final int cardIndex;
        final long winnings;
        final long bet;

        final VideoPoker poker;

        VideoPokerDealRunnable(VideoPoker poker, int cardIndex, long winnings, long bet) {
            this.poker = poker;
            this.cardIndex = cardIndex;
            this.winnings = winnings;
            this.bet = bet;
        }

        @Override
        public void run() {
            // For example, cardIndex 3 lights highlightImages[2]. Index 0 gets no highlight, only
            // the click sound below.
            if (cardIndex <= 8 && cardIndex >= 1) {
                poker.highlightImages[cardIndex - 1].setVisibility(View.VISIBLE);
                poker.highlightImages[cardIndex - 1].startAnimation(poker.fadeAnimation);
            } else if (cardIndex == 9) {
                poker.sessionManager.playRoyalFlush();
                poker.greenBoxImage.setVisibility(View.VISIBLE);
                poker.greenBoxImage.startAnimation(poker.fadeAnimation);
                poker.playCrownAnimation();
            }

            // Index 9 plays no extra sound here, since playRoyalFlush already ran above.
            if (cardIndex == 0) {
                poker.sessionManager.playButtonClickSound();
            } else if (cardIndex != 9) {
                poker.sessionManager.playChipSound();
            }

            poker.winLabelImage.setVisibility(View.VISIBLE);
            poker.winLabelImage.setBackgroundResource(poker.handImageIds[cardIndex]);

            if (winnings > 0) {
                poker.winChipsText.setText(poker.settings.formatCount(winnings));
                poker.setWinVisibility(View.VISIBLE);

                // For index 9 in the foreground, PokerDrawTask is posted 800 ms later. In the
                // background, or for any other index, the chips animate at once.
                if (cardIndex == 9) {
                    if (poker.isAppInForeground()) {
                        VideoPoker.handler.postDelayed(new PokerDrawTask(this), 800);
                    } else {
                        poker.animateWinChips(winnings, bet, 0, 0, cardIndex);
                    }
                } else {
                    poker.animateWinChips(winnings, bet, 0, 0, cardIndex);
                }
            } else {
                try {
                    VideoPoker.handler.postDelayed(new VideoPokerResetTask(this), 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


    }
