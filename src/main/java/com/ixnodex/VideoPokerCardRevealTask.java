/*
 * Reveals one dealt card: it plays the card sound and sets that card's image. Revealing the last
 * card posts DrawResultRunnable after 200 ms, and any failure is printed.
 */
package com.ixnodex;

class VideoPokerCardRevealTask implements Runnable{

	final VideoPoker game;
	final int index;

	VideoPokerCardRevealTask(VideoPoker game, int index){
		this.game  = game;
		this.index = index;
	}

	@Override
	public void run() {
		try {
			game.sessionManager.playCardSound();

			game.cardImages[index].setBackgroundResource(game.getDrawableId(game.dealtCards.getString(index)));
			if(index == (game.cardImages.length - 1)){
				VideoPoker.handler.postDelayed(new DrawResultRunnable(this), 200);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
