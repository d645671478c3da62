/*
 * Pulls content from the Firebase Realtime Database into the in-memory categories held by
 * ContentManager, and reads the app's version, build and catalog numbers. syncTables fetches the
 * whole database root once and merges each item into the matching category map, sending plain
 * content types straight to their category and routing the sentence and question branches by
 * situation type. The merge only adds keys that are missing from the local maps, so nothing
 * already loaded is overwritten or removed, and this class writes nothing to the device. Both
 * reads are one-shot listeners whose results arrive later through the callback interfaces.
 */
package com.dallemex.sync;

import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.dallemex.Application.AppConfig;
import com.dallemex.Application.ContentManager;
import com.dallemex.model.Article;
import com.dallemex.model.BaseItem;
import com.dallemex.model.Category;
import com.dallemex.model.LinkItem;
import com.dallemex.model.Phrase;
import com.dallemex.model.QuizQuestion;
import com.dallemex.model.Section;

public class RemoteSync {
    /**
     * Fetches the entire tree in one request, so the amount downloaded grows with every branch
     * under the root, including the app config node, which this merge skips.
     */
    public static void syncTables(final SyncCallback callback) {
        // Called instead of onDataChange when the server refuses or ends the read, for example on
        // a permission denial; nothing is merged in that case.
        AppConfig.getDatabase().getRoot().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {
                callback.onFailure("onCancelled: " + databaseError.getMessage());
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Top-level children whose key matches no content type are ignored. Example: a
                // root child named after TRADITION that holds t1 and t2, where the local map
                // already has t1, adds only t2, decoded as an Article.
                for (DataSnapshot child :
                        dataSnapshot.getChildren()) {
                    if (child.getKey().equals(Category.ContentType.TRADITION.toString())) {
                        // Remote items only fill gaps: a remote item whose key already exists
                        // locally leaves the local version in place, even if the remote one
                        // differs.
                        for (DataSnapshot data :
                                child.getChildren())
                            if (!ContentManager.getInstance().getTradition().getMap().containsKey(data.getKey()))
                                ContentManager.getInstance().getTradition().getMap().put(data.getKey(), data.getValue(Article.class));
                    } else if (child.getKey().equals(Category.ContentType.VIDEO.toString())) {
                        // Each branch decodes with its own model class (BaseItem here, LinkItem
                        // for lessons, Section for first aid), so the stored fields must fit that
                        // class for getValue to map them.
                        for (DataSnapshot data :
                                child.getChildren())
                            if (!ContentManager.getInstance().getVideo().getMap().containsKey(data.getKey()))
                                ContentManager.getInstance().getVideo().getMap().put(data.getKey(), data.getValue(BaseItem.class));
                    } else if (child.getKey().equals(Category.ContentType.LESSON.toString())) {
                        for (DataSnapshot data :
                                child.getChildren())
                            if (!ContentManager.getInstance().getLesson().getMap().containsKey(data.getKey()))
                                ContentManager.getInstance().getLesson().getMap().put(data.getKey(), data.getValue(LinkItem.class));
                    } else if (child.getKey().equals(Category.ContentType.FIRST_AID.toString())) {
                        for (DataSnapshot data :
                                child.getChildren())
                            if (!ContentManager.getInstance().getFirstAid().getMap().containsKey(data.getKey()))
                                ContentManager.getInstance().getFirstAid().getMap().put(data.getKey(), data.getValue(Section.class));
                    } else if (child.getKey().equals(Category.ContentType.SENTENCE.toString())) {
                        for (DataSnapshot type :
                                child.getChildren()) {
                            if (type.getKey().equals(Category.SituationType.arrests.toString())) {
                                for (DataSnapshot data : type.getChildren())
                                    if (!ContentManager.getInstance().getArrestsSentences().getMap().containsKey(data.getKey()))
                                        ContentManager.getInstance().getArrestsSentences().getMap().put(data.getKey(), data.getValue(Phrase.class));
                            } else if (type.getKey().equals(Category.SituationType.checkPoints.toString())) {
                                for (DataSnapshot data : type.getChildren())
                                    if (!ContentManager.getInstance().getCheckPointsSentences().getMap().containsKey(data.getKey()))
                                        ContentManager.getInstance().getCheckPointsSentences().getMap().put(data.getKey(), data.getValue(Phrase.class));
                            } else if (type.getKey().equals(Category.SituationType.firstAID.toString())) {
                                for (DataSnapshot data : type.getChildren())
                                    if (!ContentManager.getInstance().getFirstAidSentences().getMap().containsKey(data.getKey()))
                                        ContentManager.getInstance().getFirstAidSentences().getMap().put(data.getKey(), data.getValue(Phrase.class));
                            } else if (type.getKey().equals(Category.SituationType.general.toString())) {
                                for (DataSnapshot data : type.getChildren())
                                    if (!ContentManager.getInstance().getGeneralSentences().getMap().containsKey(data.getKey()))
                                        ContentManager.getInstance().getGeneralSentences().getMap().put(data.getKey(), data.getValue(Phrase.class));
                            } else if (type.getKey().equals(Category.SituationType.greetings.toString())) {
                                for (DataSnapshot data : type.getChildren())
                                    if (!ContentManager.getInstance().getGreetingSentences().getMap().containsKey(data.getKey()))
                                        ContentManager.getInstance().getGreetingSentences().getMap().put(data.getKey(), data.getValue(Phrase.class));
                            }
                        }
                    } else if (child.getKey().equals(Category.ContentType.QUESTION.toString())) {
                        for (DataSnapshot type :
                                child.getChildren()) {
                            if (type.getKey().equals(Category.SituationType.arrests.toString())) {
                                for (DataSnapshot data : type.getChildren())
                                    if (!ContentManager.getInstance().getArrestsQuestions().getMap().containsKey(data.getKey()))
                                        ContentManager.getInstance().getArrestsQuestions().getMap().put(data.getKey(), data.getValue(QuizQuestion.class));
                            } else if (type.getKey().equals(Category.SituationType.checkPoints.toString())) {
                                for (DataSnapshot data : type.getChildren())
                                    if (!ContentManager.getInstance().getCheckPointsQuestions().getMap().containsKey(data.getKey()))
                                        ContentManager.getInstance().getCheckPointsQuestions().getMap().put(data.getKey(), data.getValue(QuizQuestion.class));
                            } else if (type.getKey().equals(Category.SituationType.firstAID.toString())) {
                                for (DataSnapshot data : type.getChildren())
                                    if (!ContentManager.getInstance().getFirstAidQuestions().getMap().containsKey(data.getKey()))
                                        ContentManager.getInstance().getFirstAidQuestions().getMap().put(data.getKey(), data.getValue(QuizQuestion.class));
                            } else if (type.getKey().equals(Category.SituationType.general.toString())) {
                                for (DataSnapshot data : type.getChildren())
                                    if (!ContentManager.getInstance().getGeneralQuestions().getMap().containsKey(data.getKey()))
                                        ContentManager.getInstance().getGeneralQuestions().getMap().put(data.getKey(), data.getValue(QuizQuestion.class));
                            } else if (type.getKey().equals(Category.SituationType.greetings.toString())) {
                                for (DataSnapshot data : type.getChildren())
                                    if (!ContentManager.getInstance().getGreetingQuestions().getMap().containsKey(data.getKey()))
                                        ContentManager.getInstance().getGreetingQuestions().getMap().put(data.getKey(), data.getValue(QuizQuestion.class));
                            }
                        }
                    }
                }
                // Fires once after every branch is merged, including when the root has no
                // children. The merged data lives only in memory until something such as
                // LocalDatabase.saveAllTables writes it out.
                callback.onFinished();
            }
        });
    }

    /**
     * syncTables calls only onFinished or onFailure; onProgress is never called from this class.
     */
    public interface SyncCallback {
        void onProgress(String message);

        void onFinished();

        void onFailure(String message);
    }

    /**
     * Reads the APP_CONFIG node once and hands its Version, Build and Catalog values to
     * onConfigLoaded; a node that doesn't exist has a null value and leads to onFailure.
     */
    public static void loadAppConfig(final ConfigCallback callback) {
        AppConfig.getDatabase().getRoot()
                .child(Category.ContentType.APP_CONFIG.toString())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(DatabaseError error) {
                        Log.e("Firebase", "The read failed: " + error.getMessage());
                        callback.onFailure("The read failed: " + error.getMessage());
                    }

                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        if (snapshot.getValue() == null) {
                            callback.onFailure("Firebase does not have 'App Config' Children!");
                        } else {
                            // Keys missing from the node keep these zero defaults, and unknown
                            // keys are ignored. Example: children Version 1.2 and Build 7 with no
                            // Catalog give onConfigLoaded(1.2f, 7, 0).
                            float mVersion = 0;
                            int mBuild = 0;
                            int mCatalog = 0;
                            for (DataSnapshot data : snapshot.getChildren()) {
                                switch (data.getKey()) {
                                    case "Version":
                                        // Each value goes through toString before parsing, so
                                        // numbers stored as text also work. Build and Catalog need
                                        // whole-number text, because parseInt rejects something
                                        // like "7.0" with a NumberFormatException.
                                        mVersion = Float.parseFloat(data.getValue().toString());
                                        break;
                                    case "Build":
                                        mBuild = Integer.parseInt(data.getValue().toString());
                                        break;
                                    case "Catalog":
                                        mCatalog = Integer.parseInt(data.getValue().toString());
                                        break;
                                }
                            }
                            Log.d(AppConfig.appName, "Version = " + mVersion + ", Build = " + mBuild + ", Catalog = " + mCatalog);
                            callback.onConfigLoaded(mVersion, mBuild, mCatalog);
                        }

                    }
                });
    }

    public interface ConfigCallback {
        void onConfigLoaded(float mVersion, int mBuild, int mCatalog);

        void onFailure(String message);
    }
}
