package unnamed;

import com.daltatia.wallet.ui.SplashActivity;

/** 
 * SplashRunnable
 * 
 * Runnable that starts the initialisation of the splash activity and then closes it.
 */
public class SplashRunnable implements Runnable
{

	final SplashActivity activity;

	public SplashRunnable(SplashActivity a)
	{
		this.activity = a;
	}

	public void run()
	{
		SplashActivity.startInit(activity);

		// End this activity
		activity.finish();
	}

};
