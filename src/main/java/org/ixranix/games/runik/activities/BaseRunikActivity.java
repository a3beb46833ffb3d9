package org.ixranix.games.runik.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.c.a.http.HttpUtils;
import com.flurry.android.FlurryAgent;
import com.scoreloop.client.android.core.controller.ScoresController;
import com.scoreloop.client.android.core.controller.UserController;
import com.scoreloop.client.android.core.model.SearchList;
import com.scoreloop.client.android.core.model.Session;
import com.misator.logging.Logger;
import com.toolkit.android.billing.inapp.helper.InAppBillingHelper;
import com.toolkit.android.billing.inapp.helper.PurchaseInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.ixranix.engine.BaseActivity;
import org.ixranix.engine.SoundEngine;
import org.ixranix.engine.views.ConfirmationDialog;
import org.ixranix.engine.views.HelpDialog;
import org.ixranix.engine.views.OneButtonDialog;
import org.ixranix.engine.views.TextView;
import org.ixranix.engine.views.TwoButtonDialog;
import org.ixranix.games.runik.GameConfig;
import org.ixranix.games.runik.R;
import org.ixranix.games.runik.userdata.Achievement;
import org.ixranix.games.runik.userdata.AchievementManager;
import org.ixranix.games.runik.userdata.AchievementType;
import org.ixranix.games.runik.userdata.LocalUserData;

public abstract class BaseRunikActivity extends BaseActivity {

	private static final String LS_HELP_ACTIVITY_KEY = "BaseRunikActivity";
	
	//Flag true si un popup d'aide est en cours d'affichage
    static boolean helpPopupShowing = false;
    
    /**
     * Static and only ever set to true, so it stays true for the life of the process.
     */
    static boolean firstLaunchDone = false;
    
    private Locale activityLocale;
    
	/**
	 * Atomic so that the set in showInterstitialAd and the clear in onResume happen exactly once.
	 */
	AtomicBoolean adPendingOnResume = new AtomicBoolean(false);
	private AdListener pendingAdListener;
	
	//File d'attente des popups d'aide
    Queue helpPopupQueue;
    
    //Liste des pages à présenter un help
	List helpPages;
    //Index courant dans la liste des pages d'aide
	int helpPageIndex;
    //Dialog utilisé pour les dialog d'aide
	HelpDialog helpDialog;
    
	//Flag mis à vrai pour ne pas afficher une pub d'interstitiel 2 fois dans la même activité
	private boolean interstitialShownInActivity = false;
	
	/**
	 * Affiche le popup d'erreur avec le message donné.
	 */
	static void showErrorPopup(BaseRunikActivity pActivity, int pMessageId) {
		// The error popup always uses the same title, so only the message changes.
		pActivity.showResourceDialog(R.string.error_popupTitle, pMessageId);
	}
	
	/**
	 * Indique qu'aucun popup d'aide n'est plus en cours d'affichage.
	 */
	static void onHelpPopupDismissed() {
		helpPopupShowing = false;
	}
	
	static void setFirstLaunchDone() {
		firstLaunchDone = true;
	}
	
	/**
	 * Hides the screen's banner and ad-free button once ad-free is owned.
	 */
	protected final void setupViews() {
		removeAdIfNeeded2();
	}
	
	/**
	 * Connects the in-app billing, so that an ad-free purchase is found again.
	 */
	protected final void setupMenuExtras() {
		setupIab2();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	//Dans le cas ou la locale stockée dans les préférences de l'utilisateur est différente de la locale
    	//courante:
    	//	=> on applique la locale de l'utilisateur
    	final Locale lDefaultLocale = getLocale();
		// Only the language code is compared. A user choice that matches the current language
		// leaves the locale alone.
		final LocalUserData lLocalUserData = LocalUserData.get(getBaseContext());
		if(lLocalUserData.getSelectedLocale() != null && !lLocalUserData.getSelectedLocale().equals(lDefaultLocale.getLanguage()) ) {
			setLocale(new Locale(lLocalUserData.getSelectedLocale()));
			Log.d("BaseRunikActivity", getClass().getSimpleName()+".onCreate(...) default locale '"+lDefaultLocale+"' changed to user locale '"+lLocalUserData.getSelectedLocale()+"'.");
		}
		
		//Sauvegarde la locale de l'activité
		activityLocale = getLocale();
		
    	// Called before super.onCreate.
    	FlurryAgent.onPageView();
        super.onCreate(savedInstanceState);
    }
    
	@Override
    protected void onStart() {
    	super.onStart();

    	// Start Flurry Session start
    	FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY"); 
    }
    
    @Override
    protected void onResume() {
    	final LocalUserData lLocalUserData = LocalUserData.get(getBaseContext());
		// The activity relaunches itself when its language no longer matches the saved choice.
		// super.onResume still runs after finish.
		if(activityLocale != null && lLocalUserData.getSelectedLocale() != null && !activityLocale.getLanguage().equals(lLocalUserData.getSelectedLocale()) ) {
			Log.d("BaseRunikActivity", getClass().getSimpleName()+".onResume() activity locale '"+activityLocale.getLanguage()+"' must be changed to user locale '"+lLocalUserData.getSelectedLocale()+"' -> restarting activity");
			restartActivity();
		}

    	//Si une pub était en attente, notifie l'écouteur en attente
    	if (adPendingOnResume.compareAndSet(true, false) && pendingAdListener != null) {
    		pendingAdListener.onAdDismissed();
    	}

    	super.onResume();
    }
    

    @Override
    protected void onPause() {
    	super.onPause();
    }
    

    @Override
    protected void onStop() {
    	// Flurry: on End Session
    	FlurryAgent.onEndSession(this);
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	disposeIab();
    }
    

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Without this, a device configuration change would bring back the system language over
		// the user's choice.
		final Locale lNewLocale = newConfig.locale;
		
		/*Gestion des modifications de la configuration liée aux changement de la configuration de l'appareil (slider ouvert/fermé...) */
        LocalUserData lLocalUserData = LocalUserData.get(getBaseContext());
		//Dans le cas ou la locale stockée dans les préférences de l'utilisateur est différente de la locale
    	//de la config:
    	//	=> on force le forçage de la locale de la config avec celle de l'utilisateur
		if(lLocalUserData.getSelectedLocale() != null && !lLocalUserData.getSelectedLocale().equals(lNewLocale.getLanguage()) ) {
			final Locale lUserLocale = new Locale(lLocalUserData.getSelectedLocale());
			applyLocale(newConfig, lUserLocale);
			Log.d("BaseRunikActivity", getClass().getSimpleName()+".onConfigurationChanged() locale configuration change to '"+lNewLocale.getLanguage()+"' cancelled to keep user locale '"+lLocalUserData.getSelectedLocale()+"'.");
		}
	}
	
	/**
	 * Redémarre l'activité: on récupère l'intent de l'activité en cours, on ferme celle-ci puis on la relance.
	 */
	private void restartActivity() {
		// The intent is taken before finish so the same intent, extras included, starts the new
		// instance.
		final Intent lNewActivityIntent = getIntent();
		finish();
		startActivity(lNewActivityIntent);
	}

	/**
	 * Force la locale choisie par l'utilisateur et l'enregistre pour les prochaines sessions,
	 * puis l'activité est redémarré en relançant une version de cette même activité.
	 *
	 * @param pLocale
	 */
	protected final void setUserSelectedLocale(final Locale pLocale) {
		//Modification de la locale
		final LocalUserData lLocalUserData = LocalUserData.get(getBaseContext());
		// The choice is saved and flushed before the restart, so the new instance's onCreate reads
		// it and applies it.
		lLocalUserData.setSelectedLocale(pLocale.getLanguage());
		lLocalUserData.saveAudioSettings(); //=> flush key/value dans preference !
		setLocale(pLocale);
		Log.d("BaseRunikActivity", getClass().getSimpleName()+".setUserSelectedLocale("+pLocale+") restarting activity to take locale change into account.");
		
		//Redémarre l'activité courante
		restartActivity();
	}

	/**
	 * Affiche le toast avec le trophée correspondant sur l'achievement donné.
	 * Précondition(s):
	 *  - executé depuis le thread principal.
	 *
	 * @param pAchievementType Type de trophée à afficher si ce trophée vient d'être gagné. Ne peut pas être égal à null.
	 * @param pAchievedValue Valeur courante sur l'acievement donné
	 * @return valeur du meilleur résultat de l'achievement donné
	 */
    public final int showAchievementToast(AchievementType pAchievementType, int pAchievedValue) {
    	//Recherche le détail sur l'achievement en cours
		final AchievementManager lAchievementManager = AchievementManager.getInstance(this);
		// The toast and sound only play when applyScore returns true. The best value is
		// returned either way.
		if(lAchievementManager.applyScore(pAchievementType, pAchievedValue)) {
			//Affichage du toast (icône + texte)
			final LayoutInflater lInflater = getLayoutInflater();
			// The root comes from findViewById and may be null when the current layout has no such
			// view.
			final View lLayout = lInflater.inflate(R.layout.achievement_toast, (ViewGroup) findViewById(R.id.achievementToast));
			//Récupère l'image et le texte dans lesquels mettre l'image et le texte du toast
			final ImageView lToastImage = (ImageView) lLayout.findViewById(R.id.achievementToastImage);
			final org.ixranix.engine.views.TextView lToastText = (org.ixranix.engine.views.TextView) lLayout.findViewById(R.id.achievementToastText);
			//Recherche le trophé en cours et récupère l'icône et le texte correspondant
			try {
				//Récupère les informations de l'achievement à afficher dans le toast
				final Achievement lAchievement = AchievementManager.getInstance(getApplicationContext()).getAchievement(pAchievementType);
				lToastText.setText(lAchievement.nameResource());
				lToastImage.setBackgroundResource(lAchievement.iconResource());
			} catch(Exception e) {
				 // Resource lookup failures stop the caller with an unchecked exception.
				 throw new RuntimeException("showAchievementToast(...) KO: " + e, e);
			}
			final Toast lToast = new Toast(getApplicationContext());
			lToast.setView(lLayout);
			lToast.setDuration(Toast.LENGTH_LONG);
			// Shown at the top, across the full screen width.
			lToast.setGravity(Gravity.TOP|Gravity.FILL_HORIZONTAL, 0, 0);
			lToast.show();
			SoundEngine.getInstance().playFx(this.getApplicationContext(), R.raw.runik_achievement);
		}
		final int lBestValue = lAchievementManager.getAchievement(pAchievementType).bestValue;
		
		return lBestValue;
	}
    
	/**
	 * Shows the Scoreloop profile dialog. The progress dialog is shown before loadUser, and the
	 * result goes to UserLookupObserver, which gets the name and email fields.
	 */
	public void showScoreloopProfile(View v) {
		final DismissOnBackDialog dialog = new DismissOnBackDialog(this, v.getContext());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		// Back and the cancel button close the dialog, but a touch outside does not.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_scoreloop_profile);

		final Button cancelButton = (Button) dialog.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new PlaySoundDismissListener(this, dialog));

		final EditText nameEdit = (EditText) dialog.findViewById(R.id.name);
		final EditText emailEdit = (EditText) dialog.findViewById(R.id.email);
		final Button updateButton = (Button) dialog.findViewById(R.id.update_profile_button);

		updateButton.setOnClickListener(new ProfileSubmitListener(this, nameEdit, emailEdit, dialog));

		final UserController userController = new UserController(new UserLookupObserver(this, nameEdit, emailEdit, dialog));

		showProgressDialog();
		userController.loadUser();
    }
    
	/**
	 * Affiche le popup d'aide dont l'id est donné, ou le met en file d'attente
	 * si un autre popup d'aide est déjà affiché.
	 * 
	 * @param pId Id du dialog
	 */
	public final synchronized void showHelpPopup(final int pId) {
		// The queue is created lazily on the first help request. The method is synchronized to
		// guard it.
		if( helpPopupQueue == null ) {
			helpPopupQueue = new LinkedList();
		}

		final DialogQueueTask lDismissAction = new DialogQueueTask(this);
		OneButtonDialog lDlg = null;
		
		// Ids 11 to 20 map to help texts. Any other id builds no dialog and does nothing.
		switch(pId) {
			case 11 :
				lDlg = new OneButtonDialog(this, R.string.help_intro, R.string.help_intro_title, lDismissAction);
				lDlg.setDismissAction(lDismissAction);
				break;
				
			case 12 :
				lDlg = new OneButtonDialog(this, R.string.help_start, R.string.help_start_title, lDismissAction);
				lDlg.setDismissAction(lDismissAction);
				break;
				
			case 13 :
				lDlg = new OneButtonDialog(this, R.string.help_selection, R.string.help_selection_title, lDismissAction);
				lDlg.setDismissAction(lDismissAction);
				break;
				
			case 14 :
				lDlg = new OneButtonDialog(this, R.string.help_joker, R.string.help_joker_title, lDismissAction);
				lDlg.setDismissAction(lDismissAction);
				break;
				
			//HELP lors de la première apparition des SuperRune
			case 15 :
				lDlg = new OneButtonDialog(this, R.string.help_superrune1, R.string.help_superrune1_title, lDismissAction);
				lDlg.setDismissAction(lDismissAction);
				break;

			case 16 :
				lDlg = new OneButtonDialog(this, R.string.help_superrune2, R.string.help_superrune2_title, lDismissAction);
				lDlg.setDismissAction(lDismissAction);
				break;
			
			case 17 :
				lDlg = new OneButtonDialog(this, R.string.help_runefreed, R.string.help_runefreed_title, lDismissAction);
				lDlg.setDismissAction(lDismissAction);
				break;
				
			case 18 :
				lDlg = new OneButtonDialog(this, R.string.help_difficultylevel, R.string.help_difficultylevel_title, lDismissAction);
				lDlg.setDismissAction(lDismissAction);
				break;
				
			case 19 :
				lDlg = new OneButtonDialog(this, R.string.help_perfect, R.string.help_perfect_title, lDismissAction);
				lDlg.setDismissAction(lDismissAction);
				break;
				
			case 20 :
				lDlg = new OneButtonDialog(this, R.string.help_chrono, R.string.help_chrono_title, lDismissAction);
				lDlg.setDismissAction(lDismissAction);
				break;
		}
		
		//Ajoute le popup d'aide à la file d'attente si un dialog est en cours, sinon l'affiche
		if(lDlg != null){
			// helpPopupShowing is static, so one visible help popup blocks new ones in every
			// activity until onHelpPopupDismissed clears it.
			if( helpPopupShowing )
				helpPopupQueue.add( lDlg );
			else{
				lDlg.show();
				helpPopupShowing = true;
			}
		}
	}
	
    /**
	 * Affiche les popups d'aide si cela n'a pas encore été effectué pendant une partie
	 * ou lors d'un accès à des fonctions d'aide de la partie. 
	 * 
	 * @param pId id du dialog d'aide a montrer si on ne l'a pas déjà vu.
	 */
	public final void showHelpIfNeeded(final int pId) {
		final LocalUserData lLocalUserData = LocalUserData.get(this);
		// Ids 11 and 16 are not handled here.
		switch(pId) {
			//Affichage du help du jeu la première fois
			case 12 :
				// Immediate cases show the popup, then set and save their "shown" flag.
				if(!lLocalUserData.isGameHelpShown()) {
					showHelpPopup(12);
					lLocalUserData.setGameHelpShown();
					lLocalUserData.saveHelpPopups();
				}
				break;
				
			//Affichage différé du help de la sélection la première fois
			case 13 :
				if( lLocalUserData.isSelectionDestroyedHelpShown() == false) {
					// The check happens now but the popup comes later: the task is posted on the
					// calling thread's Looper after 500 ms, and this case does not set the flag
					// itself.
					final Handler lHandler = new Handler();
					lHandler.postDelayed( new SelectionHelpTask(this, lLocalUserData), 500);
				}
				break;
				
			//Affichage du help du Joker la première fois
			case 14 :
				if(!lLocalUserData.isJokerHelpShown()) {
					showHelpPopup(14);
					lLocalUserData.setJokerHelpShown();
					lLocalUserData.saveHelpPopups();
				}
				break;
				
			//Affichage différé de l'aide la première fois que l'on utilise une SuperRune
			case 15 :
				if(lLocalUserData.isSuperRuneHelpShown() == false) {
					// The popup comes after a 1000 ms delay. The task gets lLocalUserData, and
					// this case does not set the flag.
					final Handler lHandler = new Handler();
					lHandler.postDelayed( new SuperRuneHelpTask(this, lLocalUserData), 1000);
				}
				break;
				
			//Affichage différé de l'aide la première fois que l'on dégèle une Rune ou une SuperRune
			case 17 :
				if(lLocalUserData.isRuneUnfreezedHelpShown() == false) {
					final Handler lHandler = new Handler();
					lHandler.postDelayed( new RuneFreedHelpTask(this, lLocalUserData), 500);
				}
				break;
				
			//Affichage différé de l'aide sur les niveaux de difficulté la première fois
			case 18 :
				if( lLocalUserData.isDifficultyHelpShown() == false) {
					final Handler lHandler = new Handler();
					lHandler.postDelayed( new DifficultyHelpTask(this, lLocalUserData), 1000);
				}
				break;
				
			//Affichage différé de l'aide sur le trophée PERFECT la première fois
			case 19 :
				if(lLocalUserData.isPerfectHelpShown() == false) {
					final Handler lHandler = new Handler();
					lHandler.postDelayed( new PerfectHelpTask(this, lLocalUserData), 1000);
				}
				break;
				
			//Affichage de l'aide du chrono la première fois
			case 20 :
				if(!lLocalUserData.isTimedGameHelpShown()) {
					showHelpPopup(20);
					lLocalUserData.setTimedGameHelpShown();
					lLocalUserData.saveHelpPopups();
				}
				break;
		}
	}
	
	/**
    * Affiche l'aide du jeu avec des boutons de navigation.
    * 
    */
   protected final void showHelpDialog() {
	   //Si les infos des pages n'ont pas été initialisées, on le fait
	   if(helpPages == null) {
		   // Each entry is {text id, title id}. Page order is not id order: "perfect" comes before
		   // the SuperRune pages.
		   helpPages = new LinkedList();
		   helpPages.add( new int[] {R.string.help_intro, R.string.help_intro_title } );
		   helpPages.add( new int[] {R.string.help_start, R.string.help_start_title } );
		   helpPages.add( new int[] {R.string.help_selection, R.string.help_selection_title } );
		   helpPages.add( new int[] {R.string.help_joker, R.string.help_joker_title } );
		   helpPages.add( new int[] {R.string.help_perfect, R.string.help_perfect_title } );
		   helpPages.add( new int[] {R.string.help_superrune1, R.string.help_superrune1_title } );
		   helpPages.add( new int[] {R.string.help_superrune2, R.string.help_superrune2_title } );
		   helpPages.add( new int[] {R.string.help_runefreed, R.string.help_runefreed_title } );
		   helpPages.add( new int[] {R.string.help_difficultylevel, R.string.help_difficultylevel_title } );
		   helpPages.add( new int[] {R.string.help_chrono, R.string.help_chrono_title } );
	   }
	   
	   //Crée le dialog
	   if(helpDialog == null) {
			//Dialog servant à naviguer entre les pages d'aides
	    	helpDialog = new HelpDialog(this, new PreviousItemRunnable(this), new NextItemRunnable(this), new DismissDialogRunnable(this));	    	
	    	// The dialog is built once per instance and reused on later calls.
	    	helpDialog.disableDismissable();
	   }
	   
	   //Met à jour le contenu du dialog
	   helpPageIndex = 0;
	   // Every opening starts at the first page.
	   refreshHelpDialog();
	   
	   //Affiche le dialog
	   helpDialog.show();
   }
   
   /**
    * Si le dialog d'aide a été créé, cette méthode met à jour son contenu
    */
   void refreshHelpDialog() {
   		// Needs helpPages and helpDialog set and the index between 0 and size - 1, as
   		// showHelpDialog ensures.
   		helpDialog.setTitle(  getText(((int[])helpPages.get(helpPageIndex))[1]).toString() );
   		helpDialog.setMessage( ((int[])helpPages.get(helpPageIndex))[0] );
   		//Active ou désactive les boutons de navigation
   		helpDialog.getLeftButton().setEnabled(helpPageIndex > 0);
   		// Example with 10 pages: index 9 turns Next off, and index 0 turns Previous off.
   		helpDialog.getRightButton().setEnabled(helpPageIndex < (helpPages.size() - 1)); 
   }
   
	/**
	 * Affiche le top score de l'utilsateur.
	 *
	 * @param pLevelScore 
	 */
   protected final void showScoreloopRanking(int pLevelScore) {        
       final ScoresController lController = new ScoresController(new TopScoreObserver(this));
       // A range of 1 loads only the current user's own global entry for the mode given.
       lController.setRangeLength(1);
       lController.setMode(pLevelScore);
       lController.setSearchList(SearchList.getGlobalScoreSearchList());
       lController.loadRangeForUser(Session.getCurrentSession().getUser());
   }
   
    /**
     * Affiche le popup d'incitation à noter l'application si le nombre de lancements
     * le permet et s'il n'a pas déjà été affiché pendant ce lancement.
     * 
     */
	protected final void showPleaseRatePopupIfNeeded() {
		final SharedPreferences lPopupPreferences = this.getSharedPreferences("rate_preferences", Context.MODE_PRIVATE);
		
		final boolean bPopupShownThisLaunch = lPopupPreferences.getBoolean("popup_shown_in_launch", false);
		//Si le popup n'a pas encore été montré pendant cette session
		if(! bPopupShownThisLaunch ) {
			//Récupération du nb de lancement de l'application
			final int lNbLaunch = lPopupPreferences.getInt("nb_launch", 0);
			// A threshold of 0 or less turns the prompt off. The log treats -1 as "already rated
			// or asked to stop". Example: nb_launch 4 with the default threshold 4 shows the
			// popup.
			final int lNbLaunchBeforePopup = lPopupPreferences.getInt("nb_launch_before_popup", 4);
			//Conditions vérifiées pour l'affichage du popup
			final boolean bShowPopup = (lNbLaunchBeforePopup > 0) && lNbLaunch >= lNbLaunchBeforePopup;
			//Si les contions sont vérifiées
			if(bShowPopup) {						
				//Affiche le popup d'encouragement à la notation
				final ConfirmationDialog lRateDialog = new ConfirmationDialog(this, org.ixranix.games.runik.R.string.rate_content, -1,
						new RateAppRunnable(this, lPopupPreferences), 
						new RateLaterRunnable(this, lNbLaunch, lPopupPreferences)
				);
				lRateDialog.show();
				
				//Enregistre que le popup a été affiché pendant ce lancement
	    		SharedPreferences.Editor editor = lPopupPreferences.edit();
	    			// Stored in preferences, not in memory, so the prompt is not shown again until
	    			// this flag is reset.
	    			editor.putBoolean("popup_shown_in_launch", true); //Le popup a été affiché
				editor.commit();
				
				if( org.ixranix.games.runik.GameConfig.verboseLogging ) Log.d("BaseRunikActivity", "showPleaseRatePopupIfNeeded() lNbLaunch="+lNbLaunch+" lNbLaunchBeforePopup="+lNbLaunchBeforePopup+" -> rate popup shown");
			} else
				if( org.ixranix.games.runik.GameConfig.verboseLogging ) Log.d("BaseRunikActivity", "showPleaseRatePopupIfNeeded() lNbLaunch="+lNbLaunch+" "+				
						(lNbLaunchBeforePopup > 0 ? "lNbLaunchBeforePopup="+lNbLaunchBeforePopup : lNbLaunchBeforePopup == -1 ?
							"user already rated or asked to stop (lNbLaunchBeforePopup="+lNbLaunchBeforePopup+")" :
							"ERROR with lNbLaunchBeforePopup="+lNbLaunchBeforePopup)
					+" -> rate popup NOT shown");
		} else
			if( org.ixranix.games.runik.GameConfig.verboseLogging ) Log.d("BaseRunikActivity", "showPleaseRatePopupIfNeeded() lPopupShownThisLaunch="+bPopupShownThisLaunch+" -> rate popup NOT shown");
	}
	
	/**
	 * Configure AdBuddiz et AppFlood si l'achat ad_free n'a pas été effectué.
	 */
	protected final void setupAdsIfNeeded() {
		// Ad SDKs are set up only when ad-free has not been bought.
		if( !isAdFreePurchased() ) {
			com.purplebrain.adbuddiz.sdk.AdBuddiz.getInstance().initialize( this );
			com.appflood.c.AppFloodSession.getInstance().initialize( this, "YOUR_APPFLOOD_APP_KEY", "YOUR_APPFLOOD_SECRET_KEY");
			if(Logger.isDebugEnabled()) Logger.debug(LS_HELP_ACTIVITY_KEY, "setupAdsIfNeeded() Ads setup OK.");
		} else {
			if(Logger.isDebugEnabled()) Logger.debug(LS_HELP_ACTIVITY_KEY, "setupAdsIfNeeded() ad_free purchased -> Ads setup skipped.");	
		}
	}

	/**
	 * Détermine la prochaine pub à afficher, parmi celles qui sont disponibles et selon les règles d'alternance de l'appli,
	 * l'affiche puis prend en compte qu'une pub vient d'être affichée pour le type donné.
	 * Si aucune pub n'est affichée, pEndOfAdListener est appelé directement.
	 * 
	 * @return true si une pub a été affichée.
	 */
	protected final boolean showInterstitialAd(final Runnable pEndOfAdListener) {
		boolean bAdShown = false;
		try {
			if( !isAdFreePurchased() ) {
				if( !interstitialShownInActivity ) {
					if( HttpUtils.isNetworkAvailable(this) ) {
					
						//Récupère les préférences de cumul d'affichage des ads et met à jour si c'est nécessaire
						final SharedPreferences lAdsPref = this.getSharedPreferences("ads_pref", Context.MODE_PRIVATE);
						final SharedPreferences.Editor lEditor = lAdsPref.edit();
						// The defaults make the very first call skip the ad: is_first_game is read
						// as true and the counter goes from 1 to 2. From the next call on,
						// is_first_game is false and the counter is above 0, so an ad is shown.
						final boolean lIsFirstGame = lAdsPref.getBoolean("is_first_game", true);
						int lAdsSkippedSinceLastAd = lAdsPref.getInt("ads_skipped_since_last_ad", 1);
		
						//Détermine si un intersticiel doit être affiché
						final boolean lShowIntersticialAd = !lIsFirstGame && lAdsSkippedSinceLastAd > 0;
						if (lShowIntersticialAd) {
							// The stored ordinal picks the network. getValue() is how many times
							// in a row that network may be shown. Example: ordinal 0, count 2,
							// value 2 means the limit is reached, so the loop moves on.
							AdNetwork lAdTypeToShown = AdNetwork.values()[lAdsPref.getInt("last_ad_type_shown", 0)];
							int lNbSameAdTypeShown = lAdsPref.getInt("nb_same_ad_type_shown", 0);
							
						  	// Once the limit is reached, step to the next network, skipping any
						  	// with a value of 0 or less. The loop only ends if at least one
						  	// network has a positive value.
						  	if(lNbSameAdTypeShown  >= lAdTypeToShown.getValue()) {
						  		//Force le type de pub à afficher en prenant le prochain type.
						  		do {
						  			lAdTypeToShown = (AdNetwork) HttpUtils.nextEnum(lAdTypeToShown);
						  		} while(lAdTypeToShown.getValue() <= 0);
						  		//Force la remise à zéro du compteur de pub identique.
						  		lNbSameAdTypeShown = 0;
						  	}
						  	
						  	switch( lAdTypeToShown ) {
						  	 	case AdBuddiz : { //afficher une pub AdBuddiz
						  	 		final AdFallbackListener lAdListener = new AdFallbackListener(this, lEditor, pEndOfAdListener);
						  	 		// The AdBuddiz result is delivered when the user comes back.
						  	 		// onResume calls onAdDismissed on this listener exactly once,
						  	 		// because compareAndSet clears the flag.
						  	 		pendingAdListener = lAdListener;
				          			adPendingOnResume.set(true); //=> call du listener sur le onResume() !
				          			
						  	 		com.purplebrain.adbuddiz.sdk.AdBuddiz.getInstance().setDelegate(new AdBuddizCallback(this, lAdListener));
						  	 		com.purplebrain.adbuddiz.sdk.AdBuddiz.getInstance().showAd();
						  	 		break;
						  	 	}
						  		default : { //afficher une pub AppFlood
						  			// AppFlood reports the close through this listener, so no
						  			// pending flag is set for onResume.
						  			final InterstitialCloseListener lIntersticialCloseListener = new InterstitialCloseListener(this, pEndOfAdListener);
						  			com.appflood.c.AppFloodSession.getInstance()
						  			.closeListener = lIntersticialCloseListener;
						  			com.appflood.AppFlood.showInterstitial(this);
						  			break;
						  		}
						  	}
						  	// The counter counts the ad just shown. Example: a switch resets it to
						  	// 0, and it is saved as 1 with the new network's ordinal.
						  	lNbSameAdTypeShown++;					  	
					          	//Met à jour les préférences de gestion de l'ordre d'affichage des ads
						  	lEditor.putInt("last_ad_type_shown", lAdTypeToShown.ordinal());
						  	lEditor.putInt("nb_same_ad_type_shown", lNbSameAdTypeShown);
						  	if(Logger.isDebugEnabled()) Logger.debug(LS_HELP_ACTIVITY_KEY, "showIntersitialAd(...) Intersitial Ad shown (lAdsSkippedSinceLastAd="+lAdsSkippedSinceLastAd+" lAdTypeToShown="+lAdTypeToShown+" lNbSameAdTypeShown="+lNbSameAdTypeShown+").");
					          //Met à jour le gestionnaire d'affichage des pubs pour la prochaine fois
						  	this.interstitialShownInActivity = true; //Empêche les prochains appels à showIntersitialAd(...) dans cette activité: on ne veut pas voir 2 fois une pub
						  	bAdShown = true;
						  	lAdsSkippedSinceLastAd = 1;
						} else {
							if(Logger.isDebugEnabled()) Logger.debug(LS_HELP_ACTIVITY_KEY, "showIntersitialAd(...) Intersitial Ad not yet shown (lAdsSkippedSinceLastAd="+lAdsSkippedSinceLastAd+" lIsFirstGame="+lIsFirstGame+").");
						  	lAdsSkippedSinceLastAd++;
						}
						// Saved whether or not an ad was shown. This only happens when the network
						// is available, so the first-game flag is consumed only on a call made
						// with network.
						lEditor.putInt("ads_skipped_since_last_ad", lAdsSkippedSinceLastAd);
						lEditor.putBoolean("is_first_game", false);
						lEditor.commit();
						
					} else
						if(Logger.isDebugEnabled()) Logger.debug(LS_HELP_ACTIVITY_KEY, "showIntersitialAd(...) No network available: Intersitial Ad not shown!");
				} else
					if(Logger.isDebugEnabled()) Logger.debug(LS_HELP_ACTIVITY_KEY, "showIntersitialAd(...) Ad already shown once in this activity");
			} else
				if(Logger.isDebugEnabled()) Logger.debug(LS_HELP_ACTIVITY_KEY, "showIntersitialAd(...) Ad free purchased: Intersitial Ad not shown!");

			// Callers can rely on pEndOfAdListener running exactly once: right here,
			// synchronously, when no ad was shown, or later through the ad listeners. A null
			// listener is allowed.
			if( !bAdShown && pEndOfAdListener != null) {
	   			//Appelle directement le listener
	   			pEndOfAdListener.run();
	   		}
			return bAdShown;
		} catch(Exception e) {
			Logger.errorWithThrowable("BaseRunikActivity", "showIntersitialAd(...) KO: "+e, e);
			throw new RuntimeException("showIntersitialAd(...) KO: "+e,e);
		}
	}
	
	/*
	 * --------------------------------- INAPP ---------------------------------
	 */
	
	InAppBillingHelper iabHelper;
	
	/**
	 * Configure le helper pour les achats In App Billing.
	 */
	protected final synchronized void setupIab2() {
		// Setup runs at most once per instance while the helper is alive. disposeIab sets it back
		// to null, so a later call sets it up again.
		if( iabHelper != null ) {
			if( org.ixranix.games.runik.GameConfig.verboseLogging ) Log.d(LS_HELP_ACTIVITY_KEY, "setupIab(...) setup already done");
		} else {
			iabHelper = new InAppBillingHelper(this, "aHR0cHM6Ly9zZWN1cmUuYmx1ZWhvc3QuY29tL35zb2ZyZXNoZy9pYXBjaGVjay12My9ydW5pay1jaGVjay5waHA=");
			iabHelper.startSetup(new IabSetupListener(this));
		}
	}
	
	/**
	 * Ferme la connexion du helper pour les achats In App Billing.
	 */
    private synchronized void disposeIab() {
        // Called from onDestroy after super, so the billing connection stays open for the whole
        // life of the activity.
        if (iabHelper != null) {
        	iabHelper.dispose();
        	iabHelper = null;
        }
    }
    
    /**
     * Méthode déclanchée lors du retour d'une activité. Cette méthode est utilisée dans le
     * cadre d'achats intégré pour savoir le résultat de l'achat demandé en début d'activité.
     */
    @Override
	protected void onActivityResult(int pRequestCode, int pResultCode, Intent pData) {
		try {
		    //Si ce n'est pas un retour d'achat traité par le helper
			if(424242 != pRequestCode || iabHelper == null || !iabHelper.handleActivityResult(pRequestCode,pResultCode,pData) ) {
				//La méhode super va invoquer la même méthode mais de la classe Activity: elle s'occupera de redispacher à qui de droit la réponse
				super.onActivityResult(pRequestCode, pResultCode, pData);
			} else {
				if( org.ixranix.games.runik.GameConfig.verboseLogging ) Log.d("BaseRunikActivity", "handleActivityResult("+pRequestCode+","+pResultCode+","+pData+") handled by IabHelper");
			}
		} catch(Exception e) {
			Log.e("BaseRunikActivity", "onActivityResult(pRequestCode='"+pRequestCode+"', pResultCode='"+pResultCode+"', pData="+pData+") KO in activity '"+getClass().getSimpleName()+"': " + e, e);
			throw new RuntimeException("onActivityResult(pRequestCode='"+pRequestCode+"', pResultCode='"+pResultCode+"', pData="+pData+") KO in activity '"+getClass().getSimpleName()+"': " + e, e);
		}
	}
    
    /**
     * Remercie l'utilisateur pour son achat: popup si l'achat date de moins de 15 minutes,
     * sinon toast indiquant que l'achat a été restauré.
     */
    static void showPurchaseThanksPopupIfNeeded(BaseRunikActivity pActivity, PurchaseInfo pPurchase) {
    	if (pPurchase != null) {
    		// Age is whole minutes, rounded down. Example: 14 min 59 s gives 14, which is under
    		// 15, so the popup is shown. 15 min or more shows the "restored" toast instead.
    		final long lPurchaseAgeMin = (System.currentTimeMillis() - pPurchase.purchaseTime) / 60000L;
    		if (lPurchaseAgeMin < 15L) {
    			new OneButtonDialog(pActivity, R.string.purchase_thx_content, R.string.purchase_thx_title).show();
    			if(Logger.isDebugEnabled()) Logger.debug(LS_HELP_ACTIVITY_KEY, "showPurchaseThanksPopupIfNeeded(...) Thanks popup shown! (purchase age="+lPurchaseAgeMin+"min)");
    		} else {
    			Toast.makeText(pActivity, HttpUtils.formatMessage(pActivity.getString(R.string.purchase_restored), pPurchase.productName), Toast.LENGTH_LONG).show();
    			if(Logger.isDebugEnabled()) Logger.debug(LS_HELP_ACTIVITY_KEY, "showPurchaseThanksPopupIfNeeded(...) Thanks toast show, purchase is too old, must be a get inventory request. (purchase age="+lPurchaseAgeMin+"min)");
    		}
    	}
    }
    
    /*
     * Achats
     */
    
    /**
     * @return si le mode test est actif, ou si la vente est autorisée hors mode production,
     *         l'information ad_free enregistrée dans les préférences de l'utilisateur; sinon false.
     */
    protected final boolean isAdFreePurchased() {
    	final boolean bReleaseForSalesAllowed = HttpUtils.checkSignatureHash(getApplicationContext());
		final boolean bIsSalesProductionModeOn = HttpUtils.isDebuggable(getApplicationContext());
		// The ternary binds as (testMode || (allowed && !production)) ? pref : false. With
		// production mode on and testMode off, this returns false whatever was purchased.
		return org.ixranix.games.runik.GameConfig.testMode || (bReleaseForSalesAllowed && !bIsSalesProductionModeOn) ? getSharedPreferences("iab_preferences", Context.MODE_PRIVATE)
				.getBoolean(org.ixranix.games.runik.GameConfig.adFreeProductId, false) : false;
    }
    
    /**
     * Retient le nouvel état de la propriété ad_free et si c'est le cas enlève le bandeau en bas d'écran.
     * 
     * @param pPurchaseState nouvel état de la propriété ad_free
     */
    protected final void onAdFreePurchasedStateChanged2(boolean pPurchaseState) {
    	// The preference is committed before removeAdIfNeeded2 runs, because that method reads the
    	// state back through isAdFreePurchased.
    	if( Logger.isInfoEnabled() ) Logger.info(LS_HELP_ACTIVITY_KEY, "onAdFreePurchasedStateChanged(...) new purchase state for sku='"+org.ixranix.games.runik.GameConfig.adFreeProductId+"' lIsPurchased="+pPurchaseState);
		final SharedPreferences.Editor edit = getSharedPreferences("iab_preferences", Context.MODE_PRIVATE).edit();
			edit.putBoolean(org.ixranix.games.runik.GameConfig.adFreeProductId, pPurchaseState);
		edit.commit();
		
		removeAdIfNeeded2();
    }
    
    /**
     * Enlève le bandeau des pubs si telle a été l'achat. S'il n'y a pas de bandeau dans layout, rien n'est fait.
     * S'il n'y a pas d'achat de faite, rien n'est fait.
     */
    protected final void removeAdIfNeeded2() {
    	// Layouts without the banner or the ad-free button are tolerated: each view is only hidden
    	// if it is found.
    	if( isAdFreePurchased() ) {
    		final View adinlayout = findViewById(R.id.adinlayout);
			if( adinlayout != null ) {
				adinlayout.setEnabled(false);
				adinlayout.setVisibility(View.GONE);
				if( Logger.isInfoEnabled() ) Logger.info(LS_HELP_ACTIVITY_KEY, "removeAdIfNeeded(...) ads removed for Activity='"+getClass().getSimpleName()+"' (view found with id='adinlayout')");
			} else {
				if( Logger.isInfoEnabled() ) Logger.info(LS_HELP_ACTIVITY_KEY, "removeAdIfNeeded(...) ads not removed for Activity='"+getClass().getSimpleName()+"' (no view found with id='adinlayout')");
			}
			
			final View adsFreeButton = findViewById(R.id.adsFreeButton);
			if( adsFreeButton != null ) {
				adsFreeButton.setVisibility(View.GONE);
				if( Logger.isInfoEnabled() ) Logger.info(LS_HELP_ACTIVITY_KEY, "removeAdIfNeeded(...) ad-free button removed for Activity='"+getClass().getSimpleName()+"' (view found with id='adsFreeButton')");
			} else {
				if( Logger.isInfoEnabled() ) Logger.info(LS_HELP_ACTIVITY_KEY, "removeAdIfNeeded(...) ad-free button not removed for Activity='"+getClass().getSimpleName()+"' (no view found with id='adsFreeButton')");
			}
    	} else {
    		if( Logger.isInfoEnabled() ) Logger.info(LS_HELP_ACTIVITY_KEY, "removeAdIfNeeded(...) ad-free purchase not owned");
    	}
    }
    
    /**
     * Déclanche l'achat ad_free.
     * 
     * Precondition(s):
     * - {@link BaseRunikActivity#setupIab2()} doit avoit été appelé précédemment.
     */
    protected final void purchaseAdFree2() {
    	// iabHelper is null before setupIab2 and again after onDestroy calls disposeIab.
    	if(iabHelper == null) throw new IllegalStateException("purchaseAdFree() KO: helper not initialized ! (call setupIab first).");
    	iabHelper.launchPurchaseFlow(this, org.ixranix.games.runik.GameConfig.adFreeProductId, new IabPurchaseListener(this));
    }
    
    /**
     * Affiche la zone d'information des ad free.
     * 
     * @param pAdsFreeButton Bouton qui a été pressé pour provoquer cette méthode.
     */
    public void onAdsFreeButtonPressed(final View pAdsFreeButton) {
    	new TwoButtonDialog(this, new AdFreePurchaseRunnable(this)).show();
    	
    	//Logue de l'utilisation d'achat Ad Free
    	final Map<String,String> lParams = new HashMap<String,String>();
    	// The Flurry event records which activity the ad-free offer was opened from.
    	lParams.put("Origin", getClass().getSimpleName());
    	FlurryAgent.logEvent("Click_AdFree", lParams);
    }
}
