package org.ixranix.engine;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.SoftReferenceObjectPool;
import org.ixranix.games.runik.GameConfig;

/**
 * Class for caches resources in memory.
 */
public class ResourceCache {
	/** this is the only instance */
	private static volatile ResourceCache instance;
	/** allocated drawables */
	protected static int drawablesCreated = 0;
	protected static int drawablesBorrowedFromMap = 0;
	protected static int drawablesBorrowedFromPool = 0;
	protected static int drawablesReturned = 0;
	protected static int drawablesUnbound = 0;
	/** keep the application context for our uses */
	protected Context context;
	/** cached drawables pool */
	private Map/* <Object,ObjectPool> */drawablePools;
	/** cached drawable flags */
	private Map/* <Object,Boolean> */reusableFlags;
	/** cached drawables */
	private Map/* <Object,Drawable> */reusableDrawables;
	/** cached typefaces */
	private Map/* <String,Typeface> */typefaces;

	/**
	 * Private constructor.
	 * 
	 * @param appContext
	 *            The application context to keep.
	 */
	private ResourceCache(Context appContext) {
		// Keeps the application context, not the caller's, because this cache lives as long as the
		// process and must not hold on to an activity.
		context = appContext.getApplicationContext();
		drawablePools = new HashMap();
		reusableFlags = new HashMap();
		reusableDrawables = new HashMap();
		typefaces = new HashMap();
		if (GameConfig.verboseLogging)
			Log.d("ResourcesCache", "The cache was initialize.");
	}

	/**
	 * Get the unique instance of this class.
	 * 
	 * @param appContext
	 * @return The instance of this class.
	 */
	public static ResourceCache getInstance(Context appContext) {
		// Double-checked creation. The unlocked test skips locking once the cache exists, and the
		// second test stops two threads that both saw null from building two caches.
		if (instance == null)
			synchronized (ResourceCache.class) {
				if (instance == null)
					instance = new ResourceCache(appContext);
			}
		return instance;
	}

	/**
	 * Clean the caches.
	 * 
	 * @param appContext
	 *            Application context to use if required to rebuild the instance
	 *            first.
	 * 
	 * @throws RuntimeException
	 *             If something should go wrong a runtime exception is thrown.
	 */
	public static synchronized void reset(Context appContext) {
		try {
			// Builds the instance first if none exists, so a reset before any use only creates an
			// empty cache.
			ResourceCache r = getInstance(appContext);
			String poolsLog = "";
			for (Iterator iter = r.drawablePools.values().iterator(); iter
					.hasNext();) {
				ObjectPool drawablePool = (ObjectPool) iter.next();
				drawablePool.close();
				poolsLog = "drawablePool.getNumActive(): "
						+ drawablePool.getNumActive() + " drawablePool.getNumIdle(): "
						+ drawablePool.getNumIdle();
			}
			r.drawablePools.clear();
			r.reusableFlags.clear();
			// Shared drawables are unbound before the map is cleared, so they drop their view
			// callbacks and stop any running animation.
			for (Iterator iter = r.reusableDrawables.values().iterator(); iter
					.hasNext();) {
				Drawable d = (Drawable) iter.next();
				unbindDrawable(d);
			}
			r.reusableDrawables.clear();
			r.typefaces.clear();
			if (GameConfig.verboseLogging) {
				Log.d("ResourcesCache", "The cache was reseted.");
				Log.d("ResourcesCache", describeStats() + " " + poolsLog);
			}
		} catch (Exception e) {
			// Any failure is rethrown unchecked with its cause attached; the maps may then be only
			// partly cleared.
			throw new RuntimeException(
					"ResourceEngine.reset(...) KO: " + e, e);
		}
	}

	/**
	 * Get a typeface from the cache, if the typeface does not exists it will be
	 * created and added to the cache.
	 * 
	 * @param typefacePath
	 *            The path of the typeface asset.
	 * @return The typeface.
	 * 
	 * @throws RuntimeException
	 *             If something should go wrong a runtime exception is thrown.
	 */
	public final synchronized Typeface getTypeface(CharSequence typefacePath) {
		// A null path yields null instead of an exception.
		if (typefacePath != null)
			return this.loadTypeface(typefacePath.toString());
		else
			return null;
	}

	/**
	 * Load a typeface from the cache, if the typeface does not exists it will
	 * be created and added to the cache.
	 * 
	 * @param typefacePath
	 * @return The typeface.
	 * 
	 * @throws RuntimeException
	 *             If something should go wrong a runtime exception is thrown.
	 */
	private synchronized Typeface loadTypeface(String typefacePath) {
		try {
			// Typefaces are keyed by the path string, so each asset path is created once and then
			// reused.
			Typeface tf = (Typeface) this.typefaces.get(typefacePath);
			if (tf == null) {
				/*
				 * create the typeface and put it in cache for next calls.
				 */
				AssetManager am = this.context.getApplicationContext()
						.getAssets();
				tf = Typeface.createFromAsset(am, typefacePath);
				this.typefaces.put(typefacePath, tf);
			}
			if (GameConfig.verboseLogging)
				Log.d("ResourcesCache", "a typeface was borrowed");
			return tf;
		} catch (Exception e) {
			throw new RuntimeException("ResourceEngine.getCachedTypeface(...) KO: "
					+ e, e);
		}
	}

	/**
	 * Borrow (get if reusable) a Drawable from the cache, if it does not exist
	 * it will be created. <br>
	 * <br>
	 * If the linked Drawable is reusable then it will be get from the cache.
	 * Also if it's reusable the caller should never change its state because
	 * this can modify if for upcoming uses from all other object using it.<br>
	 * <br>
	 * If otherwise the linked Drawable could be modified (an animation) then it
	 * will be a unique instance from a pool. And once the caller has finished
	 * using it he should give it back using
	 * {@link #returnDrawable(Object, Drawable)}.
	 * 
	 * @param drawableId
	 *            Resource identifier of the Drawable to borrow.
	 * 
	 * @throws RuntimeException
	 *             If something should go wrong a runtime exception is thrown.
	 */
	public final synchronized Drawable borrowDrawable(Object drawableId) {
		try {
			Drawable d;
			// A flag per id records whether its drawable is shared (TRUE) or handed out one per
			// caller (FALSE); no flag means the id was never borrowed.
			boolean known = this.reusableFlags.containsKey(drawableId);
			// determine if borrowed from pool or map
			boolean reusable;
			if (known) {
				// A TRUE flag is not enough: the drawable must still be in the map, or it is taken
				// through the pool instead.
				reusable = ((Boolean) this.reusableFlags.get(drawableId))
						.booleanValue()
						&& this.reusableDrawables.containsKey(drawableId);
				if (reusable)
					// borrow from map
					d = (Drawable) this.reusableDrawables.get(drawableId);
				else
					// borrow from pool
					d = (Drawable) this.getPool(drawableId).borrowObject();
			} else {
				d = null;
				reusable = false;
			}
			// Reached on the first borrow of an id, and also when a known id produced null above.
			if (d == null) {
				// create a new drawable
				ObjectPool drawablePool = this.getPool(drawableId);
				d = (Drawable) drawablePool.borrowObject();
				// An AnimationDrawable carries its own frame state, so each caller gets a separate
				// one; any other drawable is shared through the map.
				if (d instanceof AnimationDrawable)
					reusable = false;
				else
					reusable = true;
				if (reusable) {
					// register the drawable as reusable
					this.reusableDrawables.put(drawableId, d);
					// After the shared drawable is stored, the pool for this id is dropped,
					// because later borrows of this id come from the map and never reach getPool.
					drawablePool.invalidateObject(d);
					this.invalidatePool(drawableId);
				}
				// The flag is written only here, when an id is first resolved, and stays fixed
				// until reset.
				this.reusableFlags.put(drawableId, reusable ? Boolean.TRUE
						: Boolean.FALSE);
			}
			if (reusable)
				drawablesBorrowedFromMap++;
			else
				drawablesBorrowedFromPool++;
			if (GameConfig.verboseLogging)
				Log.d("ResourcesCache", "a "
						+ (known ? "new " : "") + "Drawable was borrowed "
						+ (reusable ? "from map (reusable)." : "from pool."));
			return d;
		} catch (Exception e) {
			throw new RuntimeException(
					"ResourceEngine.getCachedDrawable(...) KO: " + e, e);
		}
	}

	/**
	 * Create the pool of managed drawables associated with a resource
	 * identifier.
	 * 
	 * @param drawableId
	 *            Resource identifier of the drawables in pool.
	 * @return a configured pool of drawables.
	 */
	private synchronized ObjectPool getPool(Object drawableId) {
		// get the pool if exists
		ObjectPool p = (ObjectPool) this.drawablePools.get(drawableId);
		// One pool per id, built on first need and kept until invalidatePool or reset; its loader
		// gets the application context.
		if (p == null) {
			// create the pool
			DrawableLoader drawableFactory = new DrawableLoader(this.context,
					drawableId);
			p = new SoftReferenceObjectPool(drawableFactory);
			// put it in cache for next uses
			this.drawablePools.put(drawableId, p);
		}
		return p;
	}

	/**
	 * Invalidate and destroy the pool of drawables.
	 * 
	 * @param drawableId
	 *            Resource identifier of the drawables in the pool.
	 */
	private synchronized void invalidatePool(Object drawableId) {
		// Failures are logged, not thrown, so a borrow that has already stored its shared drawable
		// still returns it.
		try {
			ObjectPool drawablePool = (ObjectPool) this.drawablePools
					.get(drawableId);
			if (drawablePool != null) {
				drawablePool.close();
				this.drawablePools.remove(drawableId);
			}
		} catch (Exception e) {
			Log.e("ResourcesCache", "invalidatePool(...) KO: " + e, e);
		}
	}

	/**
	 * Unbind a Drawable. <br>
	 * <br>
	 * Must always be called when a Drawable is finished to be used by caller.
	 * 
	 * @param d
	 *            The Drawable to unbind.
	 */
	protected static synchronized void unbindDrawable(Object d) {
		// A non-Drawable argument is skipped but still counted as unbound.
		if (d instanceof Drawable) {
			Drawable dr = (Drawable) d;
			// Clearing the callback detaches the drawable from its view, so the view is no longer
			// referenced through it.
			dr.setCallback(null);
			if (dr instanceof AnimationDrawable)
				((AnimationDrawable) dr).stop();
		}
		if (GameConfig.verboseLogging)
			Log.d("ResourcesCache", "a Drawable was unbound");
		drawablesUnbound++;
	}

	/**
	 * Return a Drawable.
	 * 
	 * @param drawableId
	 *            Resource identifier of the Drawables in the pool.
	 * @param d
	 *            The Drawable to return.
	 * 
	 * @throws RuntimeException
	 *             If something should go wrong a runtime exception is thrown.
	 */
	public final synchronized void returnDrawable(Object drawableId, Drawable d) {
		try {
			if (this.reusableDrawables != null) {
				// The id must have been borrowed before: with no flag the unboxing throws, and
				// this surfaces as a RuntimeException.
				boolean reusable = ((Boolean) this.reusableFlags
						.get(drawableId)).booleanValue();
				// Shared drawables stay in the map; only per-caller drawables go back to their
				// pool.
				if (!reusable) {
					// if not reusable return it to pool
					ObjectPool drawablePool = this.getPool(drawableId);
					drawablePool.returnObject(d);
					if (GameConfig.verboseLogging)
						Log.d("ResourcesCache", "a pooled Drawable was returned");
				} else if (GameConfig.verboseLogging)
					Log.d("ResourcesCache", "a reusable Drawable was returned");
				drawablesReturned++;
			}
		} catch (Exception e) {
			throw new RuntimeException(
					"ResourceEngine.returnCachedDrawable(...) KO: " + e, e);
		}
	}

	/**
	 * Used for debug logs. This describe cache statistics.
	 * 
	 * @return A readable string to describe statistics about cache.
	 */
	private static synchronized String describeStats() {
		// The borrow total is map plus pool counts; for example 7 map and 3 pool borrows print
		// nbDrawableBorrowed: 10.
		return "nbDrawableCreated: " + drawablesCreated
				+ " nbDrawableBorrowed: "
				+ (drawablesBorrowedFromMap + drawablesBorrowedFromPool)
				+ " (map: " + drawablesBorrowedFromMap + " pool: "
				+ drawablesBorrowedFromPool + ") nbDrawableReturned: "
				+ drawablesReturned + " nbDrawableUnbound: " + drawablesUnbound;
	}
}
