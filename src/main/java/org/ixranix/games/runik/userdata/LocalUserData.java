package org.ixranix.games.runik.userdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.EnumMap;
import java.util.Map;

import org.ixranix.games.runik.views.GlyphState;

/**
 * Modélisation des données de l'utilisateur local, sous forme de bean.
 */
public class LocalUserData {

  /** Préférences de l'application. */
  private static SharedPreferences prefs;

  /** Instance unique. */
  private static LocalUserData instance = null;

  /** Nombre de grilles finies. */
  private int gridsFinished;

  /** Meilleur score. */
  private int highscore;

  /** Meilleur score mode temps. */
  private int highscoreTimed;

  /** Meilleur score lors d'un combo. */
  private int bestComboScore;

  /** Meilleur nombre de glyphes dans un même combo. */
  private int bestComboGlyphs;

  /** Meilleur nombre de jokers dans un même combo. */
  private int bestComboJoker;

  /** Nombres maximum de glyphes détruits sur une seule action. */
  private int maxGlyphDestroyed;

  /** Nombre de glyphes détruits par type. */
  private Map glyphsDestroyedByType;

  /** Nombre de glyphes libérés de manière cumulée. */
  private int totalGlyphsFreed;

  /** Nombre maximum de bonus utilisés. */
  private int maxBonusUsed;

  /** Nombre maximum d'utilisations d'un même bonus. */
  private int sameBonusUsed;

  /** Nombre maximum de bonus chargés. */
  private int maxBonusLoaded;

  /** Nombre de coups parfaits. */
  private int perfectCount;

  /** Position la plus haute dans le top des highscore online. */
  private int topHighscorePosition;

  /** Temps total de jeu. */
  private int totalPlayedTime;

  /** Score le plus bas, une grille terminée. */
  private int minScore;

  /** Indique si l''option misator a été choisie. */
  private boolean misaTorClicked;

  /** Indique si le joueur a joué pendant l'anniversaire de Runik. */
  private boolean playedDuringBirthday;

  /** Indique si le popup d'aide au début de chaque partie a déjà été afficher. */
  private boolean gameHelpShown;

  /** Indique si le popup d'aide après avoir détruit le premier groupe de glyphs a déjà été afficher. */
  private boolean selectionDestroyedHelpShown;

  /** Indique si le popup d'aide suite à la première sélection de bonus runik a déjà été afficher. */
  private boolean jokerHelpShown;

  /** Indique si le popup d'aide suite au premier chargement de la runik super a déjà été afficher. */
  private boolean superRuneHelpShown;

  /** Indique si le popup d'aide suite à la première libération de glyphes rokkés a déjà été afficher. */
  private boolean runeUnfreezedHelpShown;

  /** Indique si le popup d'aide suite à la première modification du niveau de difficulté a déjà été afficher. */
  private boolean difficultyHelpShown;

  /** Indique si le popup d'aide suite au premier coup parfait a déjà été afficher. */
  private boolean perfectHelpShown;

  /** Indique si le popup d'aide présentant le mode temps a déjà été afficher. */
  private boolean timedGameHelpShown;

  /** Flag d'activation de la musique. */
  private boolean musicEnabled;

  /** Volume de la musique. */
  private float musicVolume;

  /** Flags d'activation des effets sonores. */
  private boolean fxEnabled;

  /** Volume des effets sonores. */
  private float fxVolume;

  /** Contient (si besoin) les informations de la partie que l'uilisateur peut reprendre. */
  private GameData resumeGameState;

  /** Indique si la partie reprise est disponible.  */
  private boolean resumeGameAvailable;

  /** Stocke la locale choisie par l'utilisateur (elle remplace la locale du device). */
  private String selectedLocale;

  // #########################################################
  // ######## XXX : PUBLIC. XXX ###########################
  // #########################################################
  /** Obtenir une instance de la classe.
   * 
   * @param context le contexte d'exécution android.
   * @return une instance de la classe.
   */
  public static LocalUserData get(final Context context) {
    // Only the first call builds the instance; later calls return the cached one whatever context
    // they pass. The second null check inside the lock keeps two threads that both saw null from
    // each loading their own copy.
    if (instance == null) {
      synchronized (LocalUserData.class) {
        if (instance == null) {
          instance = load(context);
        }
      }
    }
    return instance;
  }

  /** (Re)Chargement des données du joueur à partir des préférences de l'application. */
  public static void reload(final Context context) {
    // Always replaces the cached instance, even if one exists. References taken earlier from get()
    // still point to the old object and its old values.
    synchronized (LocalUserData.class) {
      instance = load(context);
    }
  }

  // #########################################################
  // ######## XXX : STATIC. XXX ##############################
  // #########################################################
  /** Chargement des données du joueur à partir des préférences de l'application.
   * 
   * @param context le contexte d'exécution android.
   * @return les données du joueur.
   */
  private static LocalUserData load(final Context context) {
    // Also stores the preferences in the static field that save(), saveAudioSettings(),
    // saveHelpPopups() and saveResumeGame() write through. Those methods therefore need get() or
    // reload() to have run first.
    SharedPreferences pref = context.getSharedPreferences("RuniK-user", Context.MODE_PRIVATE);
    prefs = pref;

    LocalUserData localUserData = new LocalUserData();

    localUserData.gridsFinished = pref.getInt("nbGridFinished", 0);
    localUserData.highscore = pref.getInt("highscore", 0);
    localUserData.highscoreTimed = pref.getInt("highscoreTimed", 0);
    localUserData.bestComboScore = pref.getInt("bestComboScore", 0);
    localUserData.bestComboGlyphs = pref.getInt("bestComboGlyphs", 0);
    localUserData.bestComboJoker = pref.getInt("bestComboJoker", 0);

    localUserData.maxGlyphDestroyed = pref.getInt("nbMaxGlyphDestroyed", 0);
    localUserData.totalGlyphsFreed = pref.getInt("nbTotalGlyphsFreed", 0);
    localUserData.maxBonusUsed = pref.getInt("nbMaxBonusUsed", 0);
    localUserData.sameBonusUsed = pref.getInt("nbSameBonusUsed", 0);
    localUserData.maxBonusLoaded = pref.getInt("nbMaxBonusLoaded", 0);
    localUserData.perfectCount = pref.getInt("nbPerfect", 0);

    // -1 is the "no value yet" marker for this field and for minScore, and reset() restores it. A
    // missing key must not read as 0.
    localUserData.topHighscorePosition = pref.getInt("topHighscorePosition", -1);
    localUserData.totalPlayedTime = pref.getInt("totalPlayedTime", 0);
    // addGameStats() treats -1 as "no grid finished yet", so the first finished grid always sets
    // the minimum.
    localUserData.minScore = pref.getInt("minScore", -1);
    localUserData.misaTorClicked = pref.getBoolean("isMisaTorClicked", false);
    localUserData.playedDuringBirthday = pref.getBoolean("isPlayedDuringRunikBirthday", false);

    localUserData.gameHelpShown = pref.getBoolean("isFirstGameHelpPopupShown", false);
    localUserData.selectionDestroyedHelpShown = pref.getBoolean("isFirstSelectionDestroyedHelpPopupShown", false);
    localUserData.jokerHelpShown = pref.getBoolean("isFirstJokerSelectedHelpPopupShown", false);
    localUserData.superRuneHelpShown = pref.getBoolean("isFirstSuperRuneChargedHelpPopupShown", false);
    localUserData.runeUnfreezedHelpShown = pref.getBoolean("isFirstRuneUnfreezedHelpPopupShown", false);
    localUserData.difficultyHelpShown = pref.getBoolean("isFirstDifficultyLevelChangedHelpPopupShown", false);
    localUserData.perfectHelpShown = pref.getBoolean("isFirstPerfectHelpPopupShown", false);
    localUserData.timedGameHelpShown = pref.getBoolean("isFirstTimedGameHelpPopupShown", false);

    // Audio and locale are written only by saveAudioSettings(), not by save(). Sound defaults to
    // enabled at full volume 1, and the locale defaults to null.
    localUserData.musicEnabled = pref.getBoolean("musicEnabled", true);
    localUserData.selectedLocale = pref.getString("selectedLocale", null);
    localUserData.musicVolume = pref.getFloat("musicVolume", 1);
    localUserData.fxEnabled = pref.getBoolean("fxEnabled", true);
    localUserData.fxVolume = pref.getFloat("fxVolume", 1);

    // The per-type destroyed counts are stored under the bare enum name as the key. A new TileType
    // constant reads as 0 until it is saved.
    for (TileType type : TileType.values()) {
      int nbType = pref.getInt(type.toString(), 0);
      localUserData.setGlyphsDestroyed(type, nbType);
    }

    // on doit maintenant charger les informations de la grille reprise si elle existe (drapeau isResumeGameStateAvaillable).
    localUserData.resumeGameAvailable = pref.getBoolean("isResumeGameStateAvaillable", false);
    // Nothing else about the resumable game is read unless this flag is true. saveResumeGame()
    // sets the flag last, and in the same commit as the data.
    if (localUserData.resumeGameAvailable) {
      GameData gameData = new GameData();

      // on charge la difficulté et les stats associées
      Difficulty resumeGameDifficulty = Difficulty.valueOf(pref.getString("resumeGameStateDifficulty", Difficulty.EASY.toString()));
      // Difficulty.valueOf throws IllegalArgumentException if the stored string is not a constant
      // name. The default applies only when the key is missing.
      gameData.difficulty = resumeGameDifficulty;

      GameScore stats = new GameScore();
      boolean resumedGameTimeMode = pref.getBoolean("resumeGameStateTimedMode", false);
      // timedMode carries the timed-mode flag. addGameStats() uses it to choose between highscore
      // and highscoreTimed.
      stats.timedMode = resumedGameTimeMode;
      int resumeGameStatsScore = pref.getInt("resumeGameStatsScore", 0);
      stats.score = resumeGameStatsScore;
      int resumeGameStatsBestComboScore = pref.getInt("resumeGameStatsBestComboScore", 0);
      stats.bestComboScore = resumeGameStatsBestComboScore;

      // Pour les Glyphes (y compris joker).
      for (TileType type : TileType.values()) {
        // Every TileType, joker included, gets its own key: the prefix followed by the enum name.
        int resumeGameStatsNbGlyphsDestroyed = pref.getInt("resumeGameStatsNbGlyphsDestroyed" + type.toString(), 0);
        stats.glyphsDestroyed.put(type, resumeGameStatsNbGlyphsDestroyed);
      }

      int resumeGameStatsBestGlyphsCombo = pref.getInt("resumeGameStatsBestGlyphsCombo", 0);
      // These key-to-field pairings must match saveResumeGame() exactly. For example,
      // "resumeGameStatsNbGlyphsFreed" feeds glyphsFreed, not bestGlyphsCombo.
      stats.bestGlyphsCombo = resumeGameStatsBestGlyphsCombo;
      int resumeGameStatsBestJokerCombo = pref.getInt("resumeGameStatsBestJokerCombo", 0);
      stats.bestJokerCombo = resumeGameStatsBestJokerCombo;
      int resumeGameStatsNbGlyphsFreed = pref.getInt("resumeGameStatsNbGlyphsFreed", 0);
      stats.glyphsFreed = resumeGameStatsNbGlyphsFreed;
      int resumeGameStatsMaxBonusLoaded = pref.getInt("resumeGameStatsMaxBonusLoaded", 0);
      stats.maxBonusLoaded = resumeGameStatsMaxBonusLoaded;

      // Pour les Glyphes (y compris joker).
      for (TileType type : TileType.values()) {
        // The keys carry the prefix "resumeGameStatsNbBonusUsed" and fill bonusUsed.
        // saveResumeGame() writes bonusUsed back under the same prefix.
        Integer resumeGameStatsNbBonusUsed = Integer.valueOf(pref.getInt("resumeGameStatsNbBonusUsed" + type.toString(), 0));
        stats.bonusUsed.put(type, resumeGameStatsNbBonusUsed);
      }

      int resumeGameStatsNbPerfect = pref.getInt("resumeGameStatsNbPerfect", 0);
      stats.perfectCount = resumeGameStatsNbPerfect;

      // l'ancienne durée entière est prioritaire ; sinon on lit la durée en secondes.
      int resumeGameStatsGameDuration = pref.getInt("resumeGameStatsGameDuration", 0);
      // The integer duration key wins whenever it is non-zero; for example, a stored 125 gives
      // 125.0. saveResumeGame() writes only the float key and removes the integer one, and
      // clearResumeGame() removes both, so after one save the float value is used.
      float resumeGameStatsGameDurationInSeconds = resumeGameStatsGameDuration;
      if (resumeGameStatsGameDuration == 0) {
        resumeGameStatsGameDurationInSeconds = pref.getFloat("resumeGameStatsGameDurationInSeconds", 0f);
      }
      stats.duration = resumeGameStatsGameDurationInSeconds;

      gameData.score = stats;

      // Pour la grille, on doit mémoriser sa taille
      GridList level = new GridList(pref.getInt("resumeGameGridWidth", 0), pref.getInt("resumeGameGridHeight", 0));
      // If the width or height keys are missing, the grid is 0 by 0 and no cell keys are read.
      for (int row = 0; row < level.getHeight(); row++) {
        for (int col = 0; col < level.getWidth(); col++) {
          // The cell key is the prefix followed by the row and column digits; for example, row 2,
          // column 5 gives "resumeGameGridType25". It must match what saveResumeGame() builds.
          String resumeGameGridTypeCell = pref.getString("resumeGameGridType" + row + col, null);
          // pas d'objet si vide
          if (resumeGameGridTypeCell != null && !resumeGameGridTypeCell.equals("null")) {
            TileType type = TileType.valueOf(resumeGameGridTypeCell);

            // A cell whose type exists but whose state key is missing falls back to NORMAL.
            GlyphState state = GlyphState.valueOf(pref.getString("resumeGameGridState" + row + col, GlyphState.NORMAL.toString()));

            TileState cell = new TileState(type, state);
            level.setCell(row, col, cell);
          }
          else {
            level.setCell(row, col, null);
          }
        }
      }
      gameData.grid = level;

      // The map holds one counter per glyph type, with no JOKER entry. saveResumeGame() unboxes
      // each non-joker entry, so all of them must be present.
      Map gauges = new EnumMap(TileType.class);
      for (TileType type : TileType.values()) {
        if (type != TileType.JOKER) {
          // un compteur par type de glyphe, hors joker
          int resumeGameSGlyph = pref.getInt("resumeGameSGlyph" + type.toString(), 0);
          gauges.put(type, resumeGameSGlyph);
        }
      }
      gameData.gauges = gauges;

      localUserData.resumeGameState = gameData;
    }

    Log.d("LocalUserData", "loadLocalUserData(...) localUserData loaded !");
    return localUserData;
  }

  /** Persistance des données du joueur dans les préférences de l'application. */
  public final void save() {
    // The statistics are written here, and the help flags, audio, locale and resumable game each
    // have their own save method. commit() writes synchronously on the calling thread.
    SharedPreferences.Editor edit = prefs.edit();
    edit.putInt("nbGridFinished", gridsFinished);
    edit.putInt("highscore", highscore);
    edit.putInt("highscoreTimed", highscoreTimed);
    edit.putInt("bestComboScore", bestComboScore);
    edit.putInt("bestComboGlyphs", bestComboGlyphs);
    edit.putInt("bestComboJoker", bestComboJoker);

    edit.putInt("nbMaxGlyphDestroyed", maxGlyphDestroyed);
    edit.putInt("nbTotalGlyphsFreed", totalGlyphsFreed);
    edit.putInt("nbMaxBonusUsed", maxBonusUsed);
    edit.putInt("nbSameBonusUsed", sameBonusUsed);
    edit.putInt("nbMaxBonusLoaded", maxBonusLoaded);
    edit.putInt("nbPerfect", perfectCount);

    edit.putInt("topHighscorePosition", topHighscorePosition);
    edit.putInt("totalPlayedTime", totalPlayedTime);
    edit.putBoolean("isMisaTorClicked", misaTorClicked);
    edit.putBoolean("isPlayedDuringRunikBirthday", playedDuringBirthday);
    edit.putInt("minScore", minScore);

    // Types never set are written as 0, since getGlyphsDestroyed() returns 0 for them.
    for (TileType type : TileType.values()) {
      int nbType = getGlyphsDestroyed(type);
      edit.putInt(type.toString(), nbType);
    }

    // commit
    edit.commit();
  }

  /** Persistance de la locale et des paramètres audio courant de l'utilisateur. */
  public final void saveAudioSettings() {
    // The locale is written even when it is null.
    SharedPreferences.Editor edit = prefs.edit();

    edit.putString("selectedLocale", selectedLocale);

    edit.putBoolean("musicEnabled", musicEnabled);
    edit.putFloat("musicVolume", musicVolume);
    edit.putBoolean("fxEnabled", fxEnabled);
    edit.putFloat("fxVolume", fxVolume);

    // commit
    edit.commit();
  }

  /** Persistance des drapeaux d'affichage des popups d'aide de l'utilisateur. */
  public final void saveHelpPopups() {
    SharedPreferences.Editor edit = prefs.edit();

    edit.putBoolean("isFirstGameHelpPopupShown", gameHelpShown);
    edit.putBoolean("isFirstSelectionDestroyedHelpPopupShown", selectionDestroyedHelpShown);
    edit.putBoolean("isFirstJokerSelectedHelpPopupShown", jokerHelpShown);
    edit.putBoolean("isFirstSuperRuneChargedHelpPopupShown", superRuneHelpShown);
    edit.putBoolean("isFirstRuneUnfreezedHelpPopupShown", runeUnfreezedHelpShown);
    edit.putBoolean("isFirstDifficultyLevelChangedHelpPopupShown", difficultyHelpShown);

    edit.putBoolean("isFirstPerfectHelpPopupShown", perfectHelpShown);
    edit.putBoolean("isFirstTimedGameHelpPopupShown", timedGameHelpShown);

    // commit
    edit.commit();
  }

  /** Persistance des paramètres de la partie en cours courant de l'utilisateur. */
  public final void saveResumeGame() {
    SharedPreferences.Editor edit = prefs.edit();

    // 1- enregistrement de la cellule associée à la grille à enregistrer s'il y a une partie à reprendre (drapeau isResumeGameStateAvaillable)
    if (resumeGameState != null) {
      // on enregistre d'abord les données d'ambiances de la partie
      String resumeGameStateDifficulty = resumeGameState.difficulty.toString();
      // The flag, the difficulty and every statistic, cell and counter go into one editor. A
      // single commit therefore writes them all or none of them.
      edit.putString("resumeGameStateDifficulty", resumeGameStateDifficulty);

      GameScore stats = resumeGameState.score;

      boolean resumedGameTimeMode = stats.timedMode;
      edit.putBoolean("resumeGameStateTimedMode", resumedGameTimeMode);
      edit.putInt("resumeGameStatsScore", stats.score);
      edit.putInt("resumeGameStatsBestComboScore", stats.bestComboScore);
      // pour les Glyphes : glyphes, rune joker...
      for (TileType type : TileType.values()) {
        // getGlyphsDestroyed is used here, while load fills glyphsDestroyed directly; both must refer to the
        // same counts.
        edit.putInt("resumeGameStatsNbGlyphsDestroyed" + type.toString(), stats.getGlyphsDestroyed(type));
      }
      edit.putInt("resumeGameStatsBestGlyphsCombo", stats.bestGlyphsCombo);
      edit.putInt("resumeGameStatsBestJokerCombo", stats.bestJokerCombo);
      edit.putInt("resumeGameStatsNbGlyphsFreed", stats.glyphsFreed);
      edit.putInt("resumeGameStatsMaxBonusLoaded", stats.maxBonusLoaded);
      for (TileType type : TileType.values()) {
        // A type missing from bonusUsed is stored as 0.
        Integer v = (Integer) stats.bonusUsed.get(type);
        edit.putInt("resumeGameStatsNbBonusUsed" + type.toString(), v == null ? 0 : v.intValue());
      }
      edit.putInt("resumeGameStatsNbPerfect", stats.perfectCount);
      // Only the float key is written here. The old integer key is removed, or it would take
      // priority on the next load.
      float resumeGameStatsGameDurationInSeconds = (float) (stats.duration);
      edit.putFloat("resumeGameStatsGameDurationInSeconds", resumeGameStatsGameDurationInSeconds);
      edit.remove("resumeGameStatsGameDuration");

      // et ensuite les glyphs de la grille
      GridList level = resumeGameState.grid;
      // Pour la grille, on doit mémoriser sa taille
      edit.putInt("resumeGameGridWidth", level.getWidth());
      edit.putInt("resumeGameGridHeight", level.getHeight());
      for (int row = 0; row < level.getHeight(); row++) {
        for (int col = 0; col < level.getWidth(); col++) {
          // Cells are cast to TileState. Any other non-null cell content throws ClassCastException
          // here.
          TileState cell = (TileState) level.getCell(row, col);
          // pas d'objet si vide
          if (cell != null) {
            edit.putString("resumeGameGridType" + row + col, cell.type.toString());
            edit.putString("resumeGameGridState" + row + col, cell.state.toString());
          }
          else {
            // The text "null" marks an empty cell, so load can tell it apart from a type name.
            edit.putString("resumeGameGridType" + row + col, "null");
          }
        }
      }

      Map gauges = resumeGameState.gauges;
      for (TileType type : TileType.values()) {
        if (type != TileType.JOKER) {
          // un compteur par type de glyphe, hors joker
          int resumeGameSGlyph = ((Integer) gauges.get(type)).intValue();
          // A missing non-joker entry in gauges throws NullPointerException when unboxed.
          edit.putInt("resumeGameSGlyph" + type.toString(), resumeGameSGlyph);
        }
      }

      // enfin on stocke le drapeau isResumeGameAvaillable à vrai.
      edit.putBoolean("isResumeGameStateAvaillable", true);
      // Keeps the in-memory flag in line with the stored flag without a reload.
      resumeGameAvailable = true;
    }
    else {
      // Each key is removed so that a later resumable game cannot pick up values from this one.
      edit.remove("resumeGameStateDifficulty");
      edit.remove("resumeGameStateTimedMode");
      edit.remove("resumeGameStatsScore");
      edit.remove("resumeGameStatsBestComboScore");

      for (TileType type : TileType.values()) {
        edit.remove("resumeGameStatsNbGlyphsDestroyed" + type.toString());
      }

      edit.remove("resumeGameStatsBestGlyphsCombo");
      edit.remove("resumeGameStatsBestJokerCombo");
      edit.remove("resumeGameStatsNbGlyphsFreed");
      edit.remove("resumeGameStatsMaxBonusLoaded");

      for (TileType type : TileType.values()) {
        edit.remove("resumeGameStatsNbBonusUsed" + type.toString());
      }

      edit.remove("resumeGameStatsNbPerfect");
      // The old integer duration is removed too, so it cannot override the float duration of a
      // later saved game.
      edit.remove("resumeGameStatsGameDuration");
      edit.remove("resumeGameStatsGameDurationInSeconds");
      edit.remove("resumeGameGridWidth");
      edit.remove("resumeGameGridHeight");

      // Only cell keys for rows and columns 0 to 8 are removed here.
      for (int row = 0; row < 9; row++) {
        for (int col = 0; col < 9; col++) {
          edit.remove("resumeGameGridType" + row + col);
          edit.remove("resumeGameGridState" + row + col);
        }
      }

      for (TileType type : TileType.values()) {
        if (type != TileType.JOKER) {
          edit.remove("resumeGameSGlyph" + type.toString());
        }
      }

      // seul le drapeau indique si on doit reprendre ou non
      edit.putBoolean("isResumeGameStateAvaillable", false);
      // After this, isResumeGameAvailable() returns false until a new game state is saved.
      resumeGameAvailable = false;
    }

    // Both branches end in one commit.
    edit.commit();
  }

  /** reset des données du joueur et persistance dans les préférences de l'application. */
  public final void reset() {
    // Help flags, audio settings and the locale are not touched by a reset.
    gridsFinished = 0;
    highscore = 0;
    highscoreTimed = 0;
    bestComboScore = 0;
    bestComboGlyphs = 0;
    bestComboJoker = 0;

    maxGlyphDestroyed = 0;
    // With an empty map, getGlyphsDestroyed() returns 0 for every type, so save() writes 0 under
    // each type name.
    glyphsDestroyedByType = new EnumMap(TileType.class);
    totalGlyphsFreed = 0;
    maxBonusUsed = 0;
    sameBonusUsed = 0;
    maxBonusLoaded = 0;
    perfectCount = 0;

    // These go back to the -1 markers, matching the defaults used by load.
    topHighscorePosition = -1;
    totalPlayedTime = 0;
    minScore = -1;

    misaTorClicked = false;
    playedDuringBirthday = false;

    // persist to preferences
    save();

    // efface la partie reprise
    clearResumeGame();
  }

  /** reset les données d'aide des popups du joueur et persistance dans les préférences de l'application. */
  public final void resetHelpPopups() {
    gameHelpShown = false;
    jokerHelpShown = false;
    runeUnfreezedHelpShown = false;
    selectionDestroyedHelpShown = false;
    superRuneHelpShown = false;
    difficultyHelpShown = false;
    perfectHelpShown = false;
    timedGameHelpShown = false;

    // Only the help flags are written.
    saveHelpPopups();
  }

  /** Réinitialisation des données liées à la partie en cours dans les préférences de l'application. */
  public final void clearResumeGame() {
    // The state must be null before saving, since saveResumeGame() removes the stored keys only in
    // its null branch.
    resumeGameState = null;
    saveResumeGame();
  }

  /** Mise à jour des statistiques cumulées avec celles d'une partie terminée, puis sauvegarde.
   * @param gameStats le score à mettre à jour
   */
  public final void addGameStats(final GameScore gameStats) {
    // Every call counts one finished grid, whatever the score.
    gridsFinished++;

    // mise à jour des highscore
    if (!gameStats.timedMode) {
      // Timed and untimed games keep separate highscores.
      if (gameStats.score > highscore) {
        highscore = gameStats.score;
      }
    }
    else {

      if (gameStats.score > highscoreTimed) {
        highscoreTimed = gameStats.score;
      }
    }

    // maj des records de combos : si le joueur fait un score de combo (total) supérieur.
    if (gameStats.bestComboScore > bestComboScore) {
      bestComboScore = gameStats.bestComboScore;
    }

    // maj des records de combos de glyphes.
    if (gameStats.bestGlyphsCombo > bestComboGlyphs) {
      bestComboGlyphs = gameStats.bestGlyphsCombo;
    }

    if (gameStats.bestJokerCombo > bestComboJoker) {
      bestComboJoker = gameStats.bestJokerCombo;
    }

    // maj des records de détruits : si le joueur détruit plus de glyphes sur un seul coup.
    if (gameStats.totalGlyphsDestroyed() > maxGlyphDestroyed) {
      // This is the highest value seen so far, not a sum.
      maxGlyphDestroyed = gameStats.totalGlyphsDestroyed();
    }

    // somme du nombre de glyphes détruits par type
    for (TileType type : TileType.values()) {
      // Destroyed counts, freed glyphs (glyphsFreed) and perfect moves add up across games. The
      // other values keep only the highest value seen.
      int nbType = getGlyphsDestroyed(type) + gameStats.getGlyphsDestroyed(type);
      setGlyphsDestroyed(type, nbType);
    }

    // somme des glyphes libérés
    totalGlyphsFreed = totalGlyphsFreed + gameStats.glyphsFreed;

    // maj du nombre maximum de bonus utilisés
    if (gameStats.totalBonusUsed() > maxBonusUsed) {
      maxBonusUsed = gameStats.totalBonusUsed();
    }

    if (gameStats.maxSameBonusUsed() > sameBonusUsed) {
      sameBonusUsed = gameStats.maxSameBonusUsed();
    }

    // maj du nombre maximum de bonus chargés.
    if (gameStats.maxBonusLoaded > maxBonusLoaded) {
      maxBonusLoaded = gameStats.maxBonusLoaded;
    }

    perfectCount = perfectCount + gameStats.perfectCount;

    // Update min score
    if ((minScore == -1) || (gameStats.score < minScore)) {
      // For example, a minScore of -1 and a total of 350 give 350; a later total of 200 gives 200.
      minScore = gameStats.score;
    }

    // sauvegarde les données
    save();
  }

  /** Obtenir le nombre de glyphes détruit d'un type donné.
   * 
   * @param type typer des glyphs recherchés.
   * @return nombre de glyphes détruit d'un type donné.
   */
  private int getGlyphsDestroyed(final TileType type) {
    // The map is created lazily, so reads return 0 even before any count has been set.
    if (glyphsDestroyedByType == null) {
      glyphsDestroyedByType = new EnumMap(TileType.class);
    }
    Integer val = (Integer) glyphsDestroyedByType.get(type);

    // A type with no entry counts as 0.
    return val == null ? 0 : val.intValue();
  }

  /** Obtenir le nombre de glyphes détruit.
   * 
   * @return nombre de glyphes détruit.
   */
  public final int getTotalGlyphsDestroyed() {
    // Adds the per-type counts for every TileType, joker included.
    int count = 0;
    for (TileType type : TileType.values()) {
      count += getGlyphsDestroyed(type);
    }
    return count;
  }

  /** Modification du nombre de glyphes détruit d'un type donné.
   * 
   * @param type typer des glyphs recherchés.
   * @param nb nombre de glyphes détruit d'un type donné.
   */
  private void setGlyphsDestroyed(final TileType type, final int nb) {
    // The map is created lazily, so a first write works on a fresh instance.
    if (glyphsDestroyedByType == null) {
      glyphsDestroyedByType = new EnumMap(TileType.class);
    }

    glyphsDestroyedByType.put(type, nb);
  }

  /** @return Meilleur score. */
  public final int getHighscore() {
    return highscore;
  }

  /** @return Meilleur score en mode temps. */
  public final int getHighscoreTimed() {
    return highscoreTimed;
  }

  /** @return Meilleur nombre de glyphes dans un même combo. */
  public final int getBestComboGlyphs() {
    return bestComboGlyphs;
  }

  /** @return Meilleur score lors d'un combo. */
  public final int getBestComboScore() {
    return bestComboScore;
  }

  /** @return Meilleur nombre de jokers dans un même combo. */
  public final int getBestComboJoker() {
    return bestComboJoker;
  }

  /** @return Glyphes libérés de manière cumulée. */
  public final int getTotalGlyphsFreed() {
    return totalGlyphsFreed;
  }

  /** @return Nombre maximum de bonus utilisés. */
  public final int getMaxBonusUsed() {
    return maxBonusUsed;
  }

  /** @return Nombre maximum d'utilisations d'un même bonus. */
  public final int getSameBonusUsed() {
    return sameBonusUsed;
  }

  /** @return Nombre maximum de bonus chargés. */
  public final int getMaxBonusLoaded() {
    return maxBonusLoaded;
  }

  /** @return Nombre de coups parfaits. */
  public final int getPerfectCount() {
    return perfectCount;
  }

  /** @return Nombres maximum de glyphes détruits sur une seule action. */
  public final int getMaxGlyphDestroyed() {
    return maxGlyphDestroyed;
  }

  /** Renvoyer la valeur du drapeau d'affichage du popup d'aide associé au lancement d'une première partie.
   * 
   * @return une drapeau.
   */
  public final boolean isGameHelpShown() {
    return gameHelpShown;
  }

  /** Modifier le drapeau du popup d'aide d'affichage du popup d'aide associé au lancement d'une première partie. */
  public final void setGameHelpShown() {
    this.gameHelpShown = true;
  }

  /** Renvoyer la valeur du drapeau d'affichage du popup d'aide associé à la sélection puis à la destruction d'un premier groupe de glyphes.
   * 
   * @return une drapeau.
   */
  public final boolean isSelectionDestroyedHelpShown() {
    return selectionDestroyedHelpShown;
  }

  /** Modifier le drapeau du popup d'aide d'affichage du popup d'aide associé à la sélection puis à la destruction d'un premier groupe de glyphes. */
  public final void setSelectionDestroyedHelpShown() {
    this.selectionDestroyedHelpShown = true;
  }

  /** Renvoyer la valeur du drapeau d'affichage du popup d'aide associé à la première sélection du joker.
   * 
   * @return une drapeau.
   */
  public final boolean isJokerHelpShown() {
    return jokerHelpShown;
  }

  /** Modifier le drapeau d'affichage du popup d'aide associé à la première sélection du joker. */
  public final void setJokerHelpShown() {
    this.jokerHelpShown = true;
  }

  /** Renvoyer la valeur du drapeau d'affichage du popup d'aide associé à laa première charge d'une rune super.
   * 
   * @return une drapeau.
   */
  public final boolean isSuperRuneHelpShown() {
    return superRuneHelpShown;
  }

  /** Modifier le drapeau d'affichage du popup d'aide associé à la première charge d'une rune super. */
  public final void setSuperRuneHelpShown() {
    this.superRuneHelpShown = true;
  }

  /** Renvoyer la valeur du drapeau d'affichage du popup d'aide associé à la première libération des glyphes rokkés par le bonus joker.
   * 
   * @return une drapeau.
   */
  public final boolean isRuneUnfreezedHelpShown() {
    return runeUnfreezedHelpShown;
  }

  /** Modifier le drapeau d'affichage du popup d'aide associé à la première libération des glyphes rokkés par le bonus joker. */
  public final void setRuneUnfreezedHelpShown() {
    this.runeUnfreezedHelpShown = true;
  }

  /** Renvoyer la valeur du drapeau d'affichage du popup d'aide associé à un premier changement de niveau de difficulte.
   * 
   * @return une drapeau.
   */
  public final boolean isDifficultyHelpShown() {
    return difficultyHelpShown;
  }

  /** Modifier le drapeau d'affichage du popup d'aide associé à un premier changement de niveau de difficulte. */
  public final void setDifficultyHelpShown() {
    this.difficultyHelpShown = true;
  }

  /** @return Flag d'activation de la musique. */
  public final boolean isMusicEnabled() {
    return musicEnabled;
  }

  /** @param b Flag d'activation de la musique. */
  public final void setMusicEnabled(final boolean b) {
    this.musicEnabled = b;
  }

  /** @return Volume de la musique. */
  public final float getMusicVolume() {
    return musicVolume;
  }

  /** @param volume Volume de la musique. */
  public final void setMusicVolume(final float volume) {
    this.musicVolume = volume;
  }

  /** @return Flags d'activation des effets sonores. */
  public final boolean isFxEnabled() {
    return fxEnabled;
  }

  /** @param b Flags d'activation des effets sonores. */
  public final void setFxEnabled(final boolean b) {
    this.fxEnabled = b;
  }

  /** @return Volume des effets sonores. */
  public final float getFxVolume() {
    return fxVolume;
  }

  /** @param volume Volume des effets sonores. */
  public final void setFxVolume(final float volume) {
    this.fxVolume = volume;
  }

  /** Renvoyer la valeur du drapeau d'affichage du popup d'aide associé à un premier coup parfait.
   * 
   * @return une drapeau.
   */
  public final boolean isPerfectHelpShown() {
    return perfectHelpShown;
  }

  /** Modifier le drapeau d'affichage du popup d'aide associé à un premier coup parfait. */
  public final void setPerfectHelpShown() {
    this.perfectHelpShown = true;
  }

  /** Renvoyer la valeur du drapeau d'affichage du popup d'aide présentant le mode temps.
   * 
   * @return une drapeau.
   */
  public final boolean isTimedGameHelpShown() {
    return timedGameHelpShown;
  }

  /** Modifier le drapeau d'affichage du popup d'aide présentant le mode temps. */
  public final void setTimedGameHelpShown() {
    this.timedGameHelpShown = true;
  }

  /** @return final Contient (si besoin) les informations de la partie que l'uilisateur peut reprendre. */
  public final GameData getResumeGameState() {
    return resumeGameState;
  }

  /** @param resumeGameState Contient (si besoin) les informations de la partie que l'uilisateur peut reprendre. */
  public final void setResumeGameState(final GameData resumeGameState) {
    this.resumeGameState = resumeGameState;
  }

  /** @return Indique si la partie reprise est disponible.  */
  public final boolean isResumeGameAvailable() {
    // Both the flag and the state must be present. clearResumeGame() or setResumeGameState(null)
    // is enough to make this false.
    return resumeGameAvailable && resumeGameState != null;
  }

  /** @return Position la plus haute dans le top des highscore online. */
  public final int getTopHighscorePosition() {
    return topHighscorePosition;
  }

  /** @param topHighscorePosition Position la plus haute dans le top des highscore online. */
  public final void setTopHighscorePosition(final int topHighscorePosition) {
    this.topHighscorePosition = topHighscorePosition;
  }

  /** @return Temps total de jeu. */
  public final int getTotalPlayedTime() {
    return totalPlayedTime;
  }

  /** @param totalPlayedTime Temps total de jeu. */
  public final void setTotalPlayedTime(final int totalPlayedTime) {
    this.totalPlayedTime = totalPlayedTime;
  }

  /** @return Score le plus bas, une grille terminée. */
  public final int getMinScore() {
    return minScore;
  }

  /** @return Indique si l''option misator a été choisie. */
  public final int getMisaTorClicked() {
    // Returns 1 or 0 instead of a boolean. getPlayedDuringBirthday() does the same.
    return misaTorClicked ? 1 : 0;
  }

  /** Modifier le drapeau misaTorClicked à vrai afin d'indiquer que l'option misaTor a été cliquée. */
  public final void setMisaTorClicked() {
    this.misaTorClicked = true;
  }

  /** @return Indique si le joueur a joué pendant l'anniversaire de Runik. */
  public final int getPlayedDuringBirthday() {
    return playedDuringBirthday ? 1 : 0;
  }

  /** Modifier le drapeau playedDuringBirthday à vrai afin d'indiquer que le joueur a joué pendant l'anniversaire de Runik. */
  public final void setPlayedDuringBirthday() {
    this.playedDuringBirthday = true;
  }

  /** @return Stocke la locale choisie par l'utilisateur (elle remplace la locale du device). */
  public final String getSelectedLocale() {
    return selectedLocale;
  }

  /** @param selectedLocale Stocke la locale choisie par l'utilisateur (elle remplace la locale du device). */
  public final void setSelectedLocale(final String selectedLocale) {
    this.selectedLocale = selectedLocale;
  }

  // #########################################################
  // ######## XXX : PRIVATE. XXX ##########################
  // #########################################################
  /**
   * Constructeur privé : passer par {@link #get(Context)}.
   */
  private LocalUserData() {
    // Instances are created only by load(), through get() and reload().
    super();
  }

}
