/*
 * Holds the app's fourteen content categories in one process-wide singleton and runs the sync that
 * fills them. syncContent chooses a path from the network state. Offline, it loads the tables from
 * the local database, or fails if no catalog value was saved. Online, it loads the remote config;
 * prepareAndDownload then fetches the tables through RemoteSync, and downloadAllMedia fetches
 * missing images and audio on a thread pool. After that the tables and the catalog number are
 * saved locally. The download step reads the categories through the getters, so it must run after
 * the tables are filled, and SyncListener receives the outcome.
 */
package com.dallemex.Application;

import android.content.Context;
import android.util.Log;

import com.dallemex.Utils.NetworkUtils;
import com.dallemex.model.Article;
import com.dallemex.model.BaseItem;
import com.dallemex.model.Category;
import com.dallemex.model.LinkItem;
import com.dallemex.model.Phrase;
import com.dallemex.model.Section;
import com.dallemex.model.Sentence;
import com.dallemex.storage.LocalDatabase;
import com.dallemex.sync.FileDownloader;
import com.dallemex.sync.RemoteSync;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ContentManager {

    /**
     * One Category per content type, each created empty in the constructor under its ContentType
     * name, so a getter returns null only if a setter was given null.
     */
    private Category tradition, video, lesson, firstAid, arrestsSentences, checkPointsSentences, firstAidSentences,
            generalSentences, greetingSentences, arrestsQuestions, checkPointsQuestions, firstAidQuestions,
            generalQuestions, greetingQuestions;

    private static ContentManager instance;

    private ContentManager() {
        tradition = new Category(Category.ContentType.TRADITION.toString());
        video = new Category(Category.ContentType.VIDEO.toString());
        lesson = new Category(Category.ContentType.LESSON.toString());
        firstAid = new Category(Category.ContentType.FIRST_AID.toString());
        arrestsSentences = new Category(Category.ContentType.ARRESTS_SENTENCES.toString());
        checkPointsSentences = new Category(Category.ContentType.CHECK_POINTS_SENTENCES.toString());
        firstAidSentences = new Category(Category.ContentType.FIRST_AIDS_SENTENCES.toString());
        generalSentences = new Category(Category.ContentType.GENERAL_SENTENCES.toString());
        greetingSentences = new Category(Category.ContentType.GREETING_SENTENCES.toString());
        arrestsQuestions = new Category(Category.ContentType.ARRESTS_QUESTIONS.toString());
        checkPointsQuestions = new Category(Category.ContentType.CHECK_POINTS_QUESTIONS.toString());
        firstAidQuestions = new Category(Category.ContentType.FIRST_AIDS_QUESTIONS.toString());
        generalQuestions = new Category(Category.ContentType.GENERAL_QUESTIONS.toString());
        greetingQuestions = new Category(Category.ContentType.GREETING_QUESTIONS.toString());
    }

    /**
     * Creates the single instance lazily on the first call and returns the same object afterwards;
     * AppConfig.onCreate calls this at start-up, so the categories exist before any screen reads
     * them.
     */
    public static ContentManager getInstance() {
        if (instance == null) {
            instance = new ContentManager();
        }
        return instance;
    }

    public Category getArrestsQuestions() {
        return arrestsQuestions;
    }

    /**
     * Each setter swaps in a whole Category object; later calls to the matching getter, including
     * those in downloadAllMedia, see the new object rather than the one built in the constructor.
     */
    public void setArrestsQuestions(Category arrestsQuestions) {
        this.arrestsQuestions = arrestsQuestions;
    }

    public Category getArrestsSentences() {
        return arrestsSentences;
    }

    public void setArrestsSentences(Category arrestsSentences) {
        this.arrestsSentences = arrestsSentences;
    }

    public Category getCheckPointsQuestions() {
        return checkPointsQuestions;
    }

    public void setCheckPointsQuestions(Category checkPointsQuestions) {
        this.checkPointsQuestions = checkPointsQuestions;
    }

    public Category getCheckPointsSentences() {
        return checkPointsSentences;
    }

    public void setCheckPointsSentences(Category checkPointsSentences) {
        this.checkPointsSentences = checkPointsSentences;
    }

    public Category getFirstAidQuestions() {
        return firstAidQuestions;
    }

    public void setFirstAidQuestions(Category firstAidQuestions) {
        this.firstAidQuestions = firstAidQuestions;
    }

    public Category getFirstAidSentences() {
        return firstAidSentences;
    }

    public void setFirstAidSentences(Category firstAidSentences) {
        this.firstAidSentences = firstAidSentences;
    }

    public Category getFirstAid() {
        return firstAid;
    }

    public void setFirstAid(Category firstAid) {
        this.firstAid = firstAid;
    }

    public Category getGeneralQuestions() {
        return generalQuestions;
    }

    public void setGeneralQuestions(Category generalQuestions) {
        this.generalQuestions = generalQuestions;
    }

    public Category getGeneralSentences() {
        return generalSentences;
    }

    public void setGeneralSentences(Category generalSentences) {
        this.generalSentences = generalSentences;
    }

    public Category getGreetingQuestions() {
        return greetingQuestions;
    }

    public void setGreetingQuestions(Category greetingQuestions) {
        this.greetingQuestions = greetingQuestions;
    }

    public Category getGreetingSentences() {
        return greetingSentences;
    }

    public void setGreetingSentences(Category greetingSentences) {
        this.greetingSentences = greetingSentences;
    }

    public Category getLesson() {
        return lesson;
    }

    public void setLesson(Category lesson) {
        this.lesson = lesson;
    }

    public Category getTradition() {
        return tradition;
    }

    public void setTradition(Category tradition) {
        this.tradition = tradition;
    }

    public Category getVideo() {
        return video;
    }

    public void setVideo(Category video) {
        this.video = video;
    }

    private void resetData() {
    }

    public void syncContent(Context context, SyncListener listener) {
        // Catalog number last stored locally; the offline branch below treats 0 as having no local
        // data.
        float localVersion = AppConfig.getDatabaseHelper().getCatalog(context);
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Offline with catalog 0, there is nothing to show, so the listener gets a failure.
            // Offline with a catalog of, say, 3, the stored tables are loaded and the listener
            // completes.
            if (localVersion == 0) {
                resetData();
                listener.onFailure("No Internet and Does Not Have Local Data");
            } else {
                // Only success reaches the listener here; a load failure is written to the log and
                // the listener is not called.
                AppConfig.getDatabaseHelper().loadAllTables(context, new LocalDatabase.LoadCallback() {
                    @Override
                    public void onFailure(String message) {
                        Log.e(AppConfig.appName, "onFailure: " + message);
                    }

                    @Override
                    public void onFinished() {
                        listener.onComplete();
                    }
                });
            }
        } else {
            // When online, the remote config is fetched whatever the stored catalog value is, so
            // each online sync runs the full fetch, download and save chain.
            RemoteSync.loadAppConfig(new RemoteSync.ConfigCallback() {
                @Override
                public void onFailure(String message) {
                    Log.e(AppConfig.appName, "onFailure: " + message);
                    listener.onFailure(message);
                }

                @Override
                public void onConfigLoaded(float version, int build, int catalog) {
                    Log.e(AppConfig.appName, "onSuccess: ");
                    getInstance().prepareAndDownload(context, new RemoteSync.SyncCallback() {
                        @Override
                        public void onFinished() {
                            // The tables are saved only after the media step calls onFinished,
                            // which downloadAllMedia does after its pool has run every queued
                            // task.
                            AppConfig.getDatabaseHelper().saveAllTables(context, new LocalDatabase.SaveCallback() {
                                @Override
                                public void onFailure(String message) {
                                    listener.onFailure(message);
                                    Log.e(AppConfig.appName, "onFailure: " + message);
                                }

                                @Override
                                public void onFinished() {
                                    // If saveCatalog returns false, the listener gets a failure
                                    // even though the tables themselves were saved.
                                    if (AppConfig.getDatabaseHelper().saveCatalog(context, catalog)) {
                                        listener.onComplete();
                                    } else {
                                        listener.onFailure("Could Not Save Version In Local Database!");
                                    }
                                }

                                @Override
                                public void onProgress(String message) {
                                    Log.e(AppConfig.appName, "onProgress: " + message);
                                }
                            });
                        }

                        @Override
                        public void onFailure(String message) {
                            listener.onFailure(message);
                        }

                        @Override
                        public void onProgress(String message) {
                            Log.e(AppConfig.appName, "onProgress Download: " + message);
                        }
                    });
                }
            });
        }
    }

    /**
     * Chains two steps: fetchRemoteData fills the categories, and only its onFinished starts
     * downloadAllMedia, which needs the filled maps to know which files to fetch. A fetch failure
     * goes to the caller's callback and skips the downloads; progress messages from the fetch are
     * dropped.
     */
    public void prepareAndDownload(Context context, RemoteSync.SyncCallback callback) {
        getInstance().fetchRemoteData(new RemoteSync.SyncCallback() {
            @Override
            public void onFinished() {
                downloadAllMedia(context, callback);
            }

            @Override
            public void onFailure(String message) {
                Log.e(AppConfig.appName, "onFailure: " + message);
                callback.onFailure(message);
            }

            @Override
            public void onProgress(String message) {

            }
        });
    }

    /**
     * Passes the caller's callback straight to RemoteSync.syncTables, so its onFinished, onFailure
     * and onProgress calls are whatever that method reports.
     */
    public void fetchRemoteData(RemoteSync.SyncCallback callback) {
        RemoteSync.syncTables(callback);
    }

    /**
     * Walks every category that carries media and queues one task for each file not yet on disk.
     * It then blocks the calling thread until the pool has run every queued task. A file is looked
     * up as getFilesDir()/images/<name> or getFilesDir()/audio/<name>. For example, an image named
     * a.png that is already at files/images/a.png is skipped, so repeated syncs fetch only what is
     * missing. Each category's map values must be of the type cast here, or a ClassCastException
     * ends the walk.
     */
    private void downloadAllMedia(final Context context, final RemoteSync.SyncCallback callback) {
        // Each sync has its own pool. At most ten downloads run at the same time; further tasks
        // wait in the queue.
        ExecutorService executor = Executors.newFixedThreadPool(10);

        // Download Tradition Images //
        for (Map.Entry entry : getInstance().getTradition().getMap().entrySet()) {
            File file = new File(context.getFilesDir() + "/images/",
                    ((Article) entry.getValue()).getImage());
            if (!file.exists()) {
                executor.submit(new ImageDownloadTask(context, ((Article) entry.getValue()).getImage()));
            }
        }
        // Sent as soon as this category's tasks are queued, before they have run, so each progress
        // text marks queueing rather than a finished download.
        String progress = "Tradition Images Downloaded Successfully";
        callback.onProgress(progress);

        // Download Video Images //
        for (Map.Entry entry : getInstance().getVideo().getMap().entrySet()) {
            File file = new File(context.getFilesDir() + "/images/",
                    ((BaseItem) entry.getValue()).getImage());
            if (!file.exists()) {
                executor.submit(new ImageDownloadTask(context, ((BaseItem) entry.getValue()).getImage()));
            }
        }
        progress = "Videos Images Downloaded Successfully";
        callback.onProgress(progress);

        // Download Lesson Images //
        for (Map.Entry entry : getInstance().getLesson().getMap().entrySet()) {
            File file = new File(context.getFilesDir() + "/images/",
                    ((LinkItem) entry.getValue()).getImage());
            if (!file.exists()) {
                executor.submit(new ImageDownloadTask(context, ((LinkItem) entry.getValue()).getImage()));
            }
        }
        progress = "Lessons Images Downloaded Successfully";
        callback.onProgress(progress);

        // Download First Aid Images //
        for (Map.Entry entry : getInstance().getFirstAid().getMap().entrySet()) {
            // First aid needs two passes per section. The first is the section's own image. The
            // second is the image of each sentence in its list, where a null image means the
            // sentence has none and is skipped.
            File file = new File(context.getFilesDir() + "/images/",
                    ((Section) entry.getValue()).getImage());
            if (!file.exists()) {
                executor.submit(new ImageDownloadTask(context, ((Section) entry.getValue()).getImage()));
            }
            for (Sentence item : ((Section) entry.getValue()).getList()) {
                if (item.getImage() != null) {
                    file = new File(context.getFilesDir() + "/images/",
                            item.getImage());
                    if (!file.exists()) {
                        executor.submit(new ImageDownloadTask(context, item.getImage()));
                    }
                }
            }
        }
        progress = "FirstAid Images Downloaded Successfully";
        callback.onProgress(progress);

        // Download Arrests Sentences Audio //
        for (Map.Entry entry : getInstance().getArrestsSentences().getMap().entrySet()) {
            // Phrases with no sound are skipped; only named files missing from the audio folder
            // are queued.
            if (((Phrase) entry.getValue()).getSound() != null) {
                File file = new File(context.getFilesDir() + "/audio/",
                        ((Phrase) entry.getValue()).getSound());
                if (!file.exists()) {
                    executor.submit(new AudioDownloadTask(context, ((Phrase) entry.getValue()).getSound()));
                }
            }
        }
        progress = "ArrestsSentences Audio Downloaded Successfully";
        callback.onProgress(progress);

        // Download Check Points Sentences Audio //
        for (Map.Entry entry : getInstance().getCheckPointsSentences().getMap().entrySet()) {
            if (((Phrase) entry.getValue()).getSound() != null) {
                File file = new File(context.getFilesDir() + "/audio/",
                        ((Phrase) entry.getValue()).getSound());
                if (!file.exists()) {
                    executor.submit(new AudioDownloadTask(context, ((Phrase) entry.getValue()).getSound()));
                }
            }
        }
        progress = "CheckPointsSentences Audio Downloaded Successfully";
        callback.onProgress(progress);

        // Download First Aids Sentences Audio //
        for (Map.Entry entry : getInstance().getFirstAidSentences().getMap().entrySet()) {
            if (((Phrase) entry.getValue()).getSound() != null) {
                File file = new File(context.getFilesDir() + "/audio/",
                        ((Phrase) entry.getValue()).getSound());
                if (!file.exists()) {
                    executor.submit(new AudioDownloadTask(context, ((Phrase) entry.getValue()).getSound()));
                }
            }
        }
        progress = "FirstAIDSentences Audio Downloaded Successfully";
        callback.onProgress(progress);

        // Download General Sentences Audio //
        for (Map.Entry entry : getInstance().getGeneralSentences().getMap().entrySet()) {
            if (((Phrase) entry.getValue()).getSound() != null) {
                File file = new File(context.getFilesDir() + "/audio/",
                        ((Phrase) entry.getValue()).getSound());
                if (!file.exists()) {
                    executor.submit(new AudioDownloadTask(context, ((Phrase) entry.getValue()).getSound()));
                }
            }
        }
        progress = "GeneralSentences Audio Downloaded Successfully";
        callback.onProgress(progress);

        // Download Greetings Sentences Audio //
        for (Map.Entry entry : getInstance().getGreetingSentences().getMap().entrySet()) {
            if (((Phrase) entry.getValue()).getSound() != null) {
                File file = new File(context.getFilesDir() + "/audio/",
                        ((Phrase) entry.getValue()).getSound());
                if (!file.exists()) {
                    executor.submit(new AudioDownloadTask(context, ((Phrase) entry.getValue()).getSound()));
                }
            }
        }
        progress = "GreetingsSentences Audio Downloaded Successfully";
        callback.onProgress(progress);

        // Download General Sentences Audio //
        for (Map.Entry entry : getInstance().getGeneralSentences().getMap().entrySet()) {
            if (((Phrase) entry.getValue()).getSound() != null) {
                File file = new File(context.getFilesDir() + "/audio/",
                        ((Phrase) entry.getValue()).getSound());
                if (!file.exists()) {
                    executor.submit(new AudioDownloadTask(context, ((Phrase) entry.getValue()).getSound()));
                }
            }
        }
        progress = "GreetingsSentences Audio Downloaded Successfully";
        callback.onProgress(progress);
        progress = "Finished Download Successfully";
        callback.onProgress(progress);
        // shutdown stops new submissions but lets queued tasks finish. awaitTermination with
        // Long.MAX_VALUE milliseconds then waits for them with no practical limit, and only after
        // that is onFinished called. An exception thrown inside a task is held by the Future that
        // submit returns, so it does not stop onFinished.
        try {
            executor.shutdown();
            executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            callback.onFinished();
        } catch (InterruptedException e) {
            e.printStackTrace();
            callback.onFailure(e.getMessage());
        }
    }

    /**
     * Runnable for the pool: it keeps the Context and file name given at construction and passes
     * them to FileDownloader.downloadImage on a pool thread.
     */
    private static class ImageDownloadTask implements Runnable {

        private final Context context;
        private final String fileName;

        public ImageDownloadTask(Context context, String fileName) {
            this.context = context;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            FileDownloader.downloadImage(context, fileName);
        }
    }

    /**
     * Same pattern as ImageDownloadTask, but for audio, calling FileDownloader.downloadAudio.
     */
    private static class AudioDownloadTask implements Runnable {

        private final Context context;
        private final String fileName;

        public AudioDownloadTask(Context context, String fileName) {
            this.context = context;
            this.fileName = fileName;
        }

        @Override
        public void run() {
            FileDownloader.downloadAudio(context, fileName);
        }
    }

    /**
     * Outcome of syncContent. onComplete comes after a successful offline load, or online after
     * the tables and the catalog are saved. onFailure carries a message otherwise, except for an
     * offline load failure, which is only logged.
     */
    public interface SyncListener {
        void onFailure(String message);

        void onComplete();
    }
}
