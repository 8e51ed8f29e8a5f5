package unnamed;

import java.util.TimerTask;

final class GameTickTask extends TimerTask
{	

	public GameTickTask(GameCanvas g)
	{
		game	= g;
	}
		
	public final void run()
	{
		// Level-up pause: held for 20 ticks, then play resumes and levelUpCount is cleared for
		// reuse.
		if(game.gameState == game.stateLevelUp)
		{	game.levelUpCount++;
			if(game.levelUpCount == 20)
			{	
				game.gameState = game.stateRunning;
				
				game.levelUpCount = 0;
			}//levelUpCount == 20
		}//Levelup 
		else if(game.gameState == game.stateRunning) 
		{//Start counters
				
			if(game.lastKeyCode != 0)
			{	game.player.advance(game.lastKeyCode);
			}
			// The explosion and the life-lost panel each count their own ticks, so that
			// overlapping timers leave each other alone.
			if(game.showExplosion)
			{	game.explosionCount++;
				if(game.explosionCount == 5) {
					game.showExplosion = false;
					game.explosionCount = 0;
				}
			}//showExplosion
			
			//Count down the time left every 10 ticks
			game.clockTicks++;
			if (game.clockTicks == 10){
				game.timeLeft-- ;
				game.clockTicks = 0;
			}
			
			// Once time runs out, nextState picks 4 while more than one life remains and 3
			// otherwise.
			if (game.timeLeft <= 0){
				game.gameState = game.stateLevelStart;
				//Check for extra lives
				if (game.lives > 1){
					game.nextState = 4;
				}
				else{
					game.nextState = 3;
				}//else
			}//if
			
			if(game.lifeLost==1 && game.lives !=0){
				game.lifeLostCount++;
				if(game.lifeLostCount == 20)
				{
					game.lifeLostCount=0;
					game.lifeLost=0;
				}
			}//lifeLost
		}//game state running

		//Repaint needs to be called no matter what. Else, no way to tell at LevelUp whether to repaint or not.
		game.repaint();
	}//Run
	
	private GameCanvas game;
}
