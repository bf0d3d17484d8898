package com.zensazo.android.dailyexpensetracker;

final class WelcomeAnimationRunnable implements Runnable
{
	private WelcomeView view;

	WelcomeAnimationRunnable(WelcomeView view)
	{
		this.view = view;
	}

	@Override
	public final void run()
	{
		// Phase 0 waits 1000 ms once, then steps every 60 ms. The loop never sets phase 2 itself;
		// a screen destroyed during the wait keeps its phase 2.
		while (view.phase < 2)
		{
			try
			{
				if (view.phase == 0)
				{
					Thread.sleep(1000L);
					if (view.phase == 0)
						view.phase = 1;
				}
				else
					Thread.sleep(60L);

				view.advanceFade();
			}
			catch (InterruptedException ex)
			{
				// An interrupt is only logged, and the loop keeps running.
				ex.printStackTrace();
			}
		}
	}
}
