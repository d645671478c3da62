/*
 * Keeps the content categories held by ContentManager in a SnappyDB key-value store on the device
 * and reads them back, along with a single integer catalog number. Every operation opens the
 * store, does its reads or writes and closes it again, keeping the open handle in the one db field
 * so that closeAfterFailure can close it when a library call throws. Loading and saving the tables
 * run on a worker thread and report through callback interfaces, while the catalog read and write
 * run on the caller's thread. Loads read each category from the key named by its content type,
 * while saves write each under the category's own getKey() value, so the two must match for a
 * saved table to load back.
 */
package com.dallemex.storage;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.dallemex.Application.ContentManager;
import com.dallemex.model.Category;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalDatabase {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static LocalDatabase instance;
    /**
     * Handle from the most recent DBFactory.open; every operation reassigns it, including those
     * running on worker threads, and closeAfterFailure closes whatever it holds.
     */
    private DB db;

    public static LocalDatabase getInstance() {
        if (instance == null)
            instance = new LocalDatabase();
        return instance;
    }

    /**
     * Widens the stored int to a float, and returns 0 when opening or reading throws, after
     * closing any handle left open. Example: after saveCatalog(context, 3) succeeds, this returns
     * 3.0.
     */
    public float getCatalog(Context context) {
        float catalog = 0;
        try {
            db = DBFactory.open(context);
            catalog = db.getInt("Catalog");
            db.close();
        } catch (SnappydbException e) {
            closeAfterFailure();
        }
        return catalog;
    }

    /**
     * Fills ContentManager with fourteen categories on a worker thread and posts both callbacks
     * through a Handler of the calling thread, so the caller must run on a thread with a Looper,
     * such as the main thread.
     */
    public void loadAllTables(final Context context, final LoadCallback callback) {
        ExecutorService executor = Executors.newFixedThreadPool(10);
        // Built here on the calling thread, so that the posted callbacks run there and not on the
        // worker.
        final Handler handler = new Handler();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // The reads run in this order; if one throws, the categories set before it
                    // stay in ContentManager and the remaining setters are not called.
                    db = DBFactory.open(context);
                    ContentManager.getInstance().setTradition(db.get(Category.ContentType.TRADITION.toString(), Category.class));
                    ContentManager.getInstance().setVideo(db.get(Category.ContentType.VIDEO.toString(), Category.class));
                    ContentManager.getInstance().setLesson(db.get(Category.ContentType.LESSON.toString(), Category.class));
                    ContentManager.getInstance().setFirstAid(db.get(Category.ContentType.FIRST_AID.toString(), Category.class));
                    ContentManager.getInstance().setArrestsSentences(db.get(Category.ContentType.ARRESTS_SENTENCES.toString(), Category.class));
                    ContentManager.getInstance().setCheckPointsSentences(db.get(Category.ContentType.CHECK_POINTS_SENTENCES.toString(), Category.class));
                    ContentManager.getInstance().setFirstAidSentences(db.get(Category.ContentType.FIRST_AIDS_SENTENCES.toString(), Category.class));
                    ContentManager.getInstance().setGeneralSentences(db.get(Category.ContentType.GENERAL_SENTENCES.toString(), Category.class));
                    ContentManager.getInstance().setGreetingSentences(db.get(Category.ContentType.GREETING_SENTENCES.toString(), Category.class));
                    ContentManager.getInstance().setArrestsQuestions(db.get(Category.ContentType.ARRESTS_QUESTIONS.toString(), Category.class));
                    ContentManager.getInstance().setCheckPointsQuestions(db.get(Category.ContentType.CHECK_POINTS_QUESTIONS.toString(), Category.class));
                    ContentManager.getInstance().setFirstAidQuestions(db.get(Category.ContentType.FIRST_AIDS_QUESTIONS.toString(), Category.class));
                    ContentManager.getInstance().setGeneralQuestions(db.get(Category.ContentType.GENERAL_QUESTIONS.toString(), Category.class));
                    ContentManager.getInstance().setGreetingQuestions(db.get(Category.ContentType.GREETING_QUESTIONS.toString(), Category.class));
                    db.close();
                } catch (SnappydbException e) {
                    Log.e(LocalDatabase.class.getSimpleName(), "Database getList: Exception ", e);
                    closeAfterFailure();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure("Database getList: Exception " + e);
                        }
                    });
                } finally {
                    // The finally block runs on success and on failure alike, so onFinished is
                    // posted in both cases, after onFailure when the load failed, and the debug
                    // log is written either way.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFinished();
                        }
                    });
                    Log.d(LocalDatabase.class.getSimpleName(), "getLocalData Finished Successfully");
                }
            }
        };
        // Shutting down right after submitting still lets the submitted task run to its end; it
        // only refuses new tasks.
        if (executor != null && !executor.isShutdown()) {
            executor.submit(task);
            executor.shutdown();
        } else callback.onFailure("Failed to submit to executor");
    }

    /**
     * Writes fourteen ContentManager categories on a single worker thread and calls onProgress
     * after each put. Unlike loadAllTables, all three callbacks run on that worker thread itself,
     * so a listener that touches views must switch threads.
     */
    public void saveAllTables(final Context context, final SaveCallback callback) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    // Every getter must return a non-null category. If a put throws, the
                    // categories written before it stay in the store and the rest are not written.
                    db = DBFactory.open(context);
                    db.put(ContentManager.getInstance().getTradition().getKey(), ContentManager.getInstance().getTradition());
                    callback.onProgress(Category.ContentType.TRADITION.toString() + " Saved Successfully");
                    db.put(ContentManager.getInstance().getVideo().getKey(), ContentManager.getInstance().getVideo());
                    callback.onProgress(Category.ContentType.VIDEO.toString() + " Saved Successfully");
                    db.put(ContentManager.getInstance().getLesson().getKey(), ContentManager.getInstance().getLesson());
                    callback.onProgress(Category.ContentType.LESSON.toString() + " Saved Successfully");
                    db.put(ContentManager.getInstance().getFirstAid().getKey(), ContentManager.getInstance().getFirstAid());
                    callback.onProgress(Category.ContentType.FIRST_AID.toString() + " Saved Successfully");
                    db.put(ContentManager.getInstance().getArrestsSentences().getKey(), ContentManager.getInstance().getArrestsSentences());
                    callback.onProgress("ArrestsSentences Saved Successfully");
                    db.put(ContentManager.getInstance().getCheckPointsSentences().getKey(), ContentManager.getInstance().getCheckPointsSentences());
                    callback.onProgress("CheckPointsSentences Saved Successfully");
                    db.put(ContentManager.getInstance().getFirstAidSentences().getKey(), ContentManager.getInstance().getFirstAidSentences());
                    callback.onProgress("FirstAIDSentences Saved Successfully");
                    db.put(ContentManager.getInstance().getGreetingSentences().getKey(), ContentManager.getInstance().getGreetingSentences());
                    callback.onProgress("GreetingsSentences Saved Successfully");
                    db.put(ContentManager.getInstance().getGeneralSentences().getKey(), ContentManager.getInstance().getGeneralSentences());
                    callback.onProgress("GeneralSentences Saved Successfully");
                    db.put(ContentManager.getInstance().getArrestsQuestions().getKey(), ContentManager.getInstance().getArrestsQuestions());
                    callback.onProgress("ArrestsQuestions Saved Successfully");
                    db.put(ContentManager.getInstance().getCheckPointsQuestions().getKey(), ContentManager.getInstance().getCheckPointsQuestions());
                    callback.onProgress("CheckPointsQuestions Saved Successfully");
                    db.put(ContentManager.getInstance().getFirstAidQuestions().getKey(), ContentManager.getInstance().getFirstAidQuestions());
                    callback.onProgress("FirstAIDQuestions Saved Successfully");
                    db.put(ContentManager.getInstance().getGreetingQuestions().getKey(), ContentManager.getInstance().getGreetingQuestions());
                    callback.onProgress("GreetingsQuestions Saved Successfully");
                    db.put(ContentManager.getInstance().getGeneralQuestions().getKey(), ContentManager.getInstance().getGeneralQuestions());
                    callback.onProgress("GeneralQuestions Saved Successfully");
                    Log.d(LocalDatabase.class.getSimpleName(), "saveAllTables Finished Successfully");
                    db.close();
                    callback.onFinished();

                } catch (SnappydbException e) {
                    // A failed save closes the store and reports onFailure, not onFinished.
                    Log.e(LocalDatabase.class.getSimpleName(), "Database putList: Exception ", e);
                    closeAfterFailure();
                    callback.onFailure("Database putList: Exception " + e);
                }
            }
        };
        // Same submit-then-shutdown step as in loadAllTables.
        if (executor != null && !executor.isShutdown()) {
            executor.submit(task);
            executor.shutdown();
        } else callback.onFailure("Failed to submit to executor");
    }

    /**
     * Runs on the caller's thread and returns true only when the open, the write and the close all
     * succeed; any SnappyDB failure returns false after closing the handle.
     */
    public boolean saveCatalog(Context context, int catalog) {
        boolean saved = false;
        try {
            db = DBFactory.open(context);
            db.putInt("Catalog", catalog);
            db.close();
            saved = true;
        } catch (SnappydbException e) {
            Log.e(LocalDatabase.class.getSimpleName(), "Database putList: Exception ", e);
            closeAfterFailure();
        }
        return saved;
    }

    /**
     * Closes the handle that a failed operation left open, since the store can't be opened again
     * while it is open.
     */
    private void closeAfterFailure() {
        try {
            // The isOpen check skips a handle that is already closed, and the null check covers a
            // field that no open has assigned yet.
            if (db != null && db.isOpen()) {
                db.close();
            }
        } catch (SnappydbException e) {
            Log.e(LocalDatabase.class.getSimpleName(), "Database close: Exception ", e);
        }
    }

    public interface LoadCallback {
        void onFinished();

        void onFailure(String message);
    }

    /**
     * On a full success onProgress fires fourteen times, once per category, before onFinished.
     */
    public interface SaveCallback {
        void onProgress(String message);

        void onFinished();

        void onFailure(String message);
    }
}
