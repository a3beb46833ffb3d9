package org.ixranix.games.runik.activities;

import android.content.Intent;

import org.ixranix.games.runik.R;

/**
 * Ouvre le menu principal avec une animation spéciale (fade in).
 */
final class SplashToMainMenuRunnable implements Runnable {
	
	//Activité splash à fermer
	final SplashActivity activity;
	
	SplashToMainMenuRunnable(final SplashActivity pActivity) {
		activity = pActivity;
	} 
	
	/**
	 * Order matters: overridePendingTransition only applies the fade if it comes right after
	 * startActivity, and finish comes last so the splash closes only once the menu has launched.
	 */
	@Override
	public final void run() {
		//Lance l'activité du menu principal
		final Intent lMainMenuActivityIntent = new Intent(activity.getApplicationContext(), MainMenuActivity.class);
		//Notifie la fin du splash
		activity.keepAlive = true;
		//Affiche le menu principal
		activity.startActivity(lMainMenuActivityIntent);
		//Détermine l'animation (fade in entre les deux activités)
		activity.overridePendingTransition(R.anim.main_fadein,  R.anim.splash_fadeout);
		//On ferme cette activitté
		activity.finish();
	}
}
