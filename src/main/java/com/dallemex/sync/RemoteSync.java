package com.dallemex.sync;

import android.util.Log;

import com.google.firebase.database.a_2;
import com.google.firebase.database.b_2;
import com.google.firebase.database.p;
import com.dallemex.Application.AppConfig;
import com.dallemex.Application.ContentManager;
import com.dallemex.model.Article;
import com.dallemex.model.BaseItem;
import com.dallemex.model.Category;
import com.dallemex.model.LinkItem;
import com.dallemex.model.Phrase;
import com.dallemex.model.QuizQuestion;
import com.dallemex.model.Section;

/**
 * Merges remote content into the in-memory categories held by ContentManager and reads the app
 * config node.
 */
public class RemoteSync {
    public static void syncTables(final SyncCallback callback) {
        // The whole tree is read in one pass. Each top-level child name is compared with a
        // ContentType name, and children that match none are ignored.
        AppConfig.getDatabase().d().b(new p() {
            @Override
            public void a(com.google.firebase.database.b_2 databaseError) {
                callback.onFailure("onCancelled: " + databaseError.g());
            }

            @Override
            public void b(a_2 dataSnapshot) {
                for (a_2 child :
                        dataSnapshot.b()) {
                    if (child.c().equals(Category.ContentType.TRADITION.toString())) {
                        // Entries are only ever added. A key already in the local map keeps its
                        // local value, so a remote change to an existing key never shows up here.
                        for (a_2 data :
                                child.b())
                            if (!ContentManager.getInstance().getTradition().getMap().containsKey(data.c()))
                                ContentManager.getInstance().getTradition().getMap().put(data.c(), data.f(Article.class));
                    } else if (child.c().equals(Category.ContentType.VIDEO.toString())) {
                        for (a_2 data :
                                child.b())
                            if (!ContentManager.getInstance().getVideo().getMap().containsKey(data.c()))
                                ContentManager.getInstance().getVideo().getMap().put(data.c(), data.f(BaseItem.class));
                    } else if (child.c().equals(Category.ContentType.LESSON.toString())) {
                        for (a_2 data :
                                child.b())
                            if (!ContentManager.getInstance().getLesson().getMap().containsKey(data.c()))
                                ContentManager.getInstance().getLesson().getMap().put(data.c(), data.f(LinkItem.class));
                    } else if (child.c().equals(Category.ContentType.FIRST_AID.toString())) {
                        for (a_2 data :
                                child.b())
                            if (!ContentManager.getInstance().getFirstAid().getMap().containsKey(data.c()))
                                ContentManager.getInstance().getFirstAid().getMap().put(data.c(), data.f(Section.class));
                    } else if (child.c().equals(Category.ContentType.SENTENCE.toString())) {
                        // Sentences sit one level deeper, grouped by situation type. Each of the
                        // five known types fills its own ContentManager category, and any other
                        // type name is skipped.
                        for (a_2 type :
                                child.b()) {
                            if (type.c().equals(Category.SituationType.arrests.toString())) {
                                for (a_2 data : type.b())
                                    if (!ContentManager.getInstance().getArrestsSentences().getMap().containsKey(data.c()))
                                        ContentManager.getInstance().getArrestsSentences().getMap().put(data.c(), data.f(Phrase.class));
                            } else if (type.c().equals(Category.SituationType.checkPoints.toString())) {
                                for (a_2 data : type.b())
                                    if (!ContentManager.getInstance().getCheckPointsSentences().getMap().containsKey(data.c()))
                                        ContentManager.getInstance().getCheckPointsSentences().getMap().put(data.c(), data.f(Phrase.class));
                            } else if (type.c().equals(Category.SituationType.firstAID.toString())) {
                                for (a_2 data : type.b())
                                    if (!ContentManager.getInstance().getFirstAidSentences().getMap().containsKey(data.c()))
                                        ContentManager.getInstance().getFirstAidSentences().getMap().put(data.c(), data.f(Phrase.class));
                            } else if (type.c().equals(Category.SituationType.general.toString())) {
                                for (a_2 data : type.b())
                                    if (!ContentManager.getInstance().getGeneralSentences().getMap().containsKey(data.c()))
                                        ContentManager.getInstance().getGeneralSentences().getMap().put(data.c(), data.f(Phrase.class));
                            } else if (type.c().equals(Category.SituationType.greetings.toString())) {
                                for (a_2 data : type.b())
                                    if (!ContentManager.getInstance().getGreetingSentences().getMap().containsKey(data.c()))
                                        ContentManager.getInstance().getGreetingSentences().getMap().put(data.c(), data.f(Phrase.class));
                            }
                        }
                    } else if (child.c().equals(Category.ContentType.QUESTION.toString())) {
                        // Questions use the same situation-type grouping as sentences but fill the
                        // question categories.
                        for (a_2 type :
                                child.b()) {
                            if (type.c().equals(Category.SituationType.arrests.toString())) {
                                for (a_2 data : type.b())
                                    if (!ContentManager.getInstance().getArrestsQuestions().getMap().containsKey(data.c()))
                                        ContentManager.getInstance().getArrestsQuestions().getMap().put(data.c(), data.f(QuizQuestion.class));
                            } else if (type.c().equals(Category.SituationType.checkPoints.toString())) {
                                for (a_2 data : type.b())
                                    if (!ContentManager.getInstance().getCheckPointsQuestions().getMap().containsKey(data.c()))
                                        ContentManager.getInstance().getCheckPointsQuestions().getMap().put(data.c(), data.f(QuizQuestion.class));
                            } else if (type.c().equals(Category.SituationType.firstAID.toString())) {
                                for (a_2 data : type.b())
                                    if (!ContentManager.getInstance().getFirstAidQuestions().getMap().containsKey(data.c()))
                                        ContentManager.getInstance().getFirstAidQuestions().getMap().put(data.c(), data.f(QuizQuestion.class));
                            } else if (type.c().equals(Category.SituationType.general.toString())) {
                                for (a_2 data : type.b())
                                    if (!ContentManager.getInstance().getGeneralQuestions().getMap().containsKey(data.c()))
                                        ContentManager.getInstance().getGeneralQuestions().getMap().put(data.c(), data.f(QuizQuestion.class));
                            } else if (type.c().equals(Category.SituationType.greetings.toString())) {
                                for (a_2 data : type.b())
                                    if (!ContentManager.getInstance().getGreetingQuestions().getMap().containsKey(data.c()))
                                        ContentManager.getInstance().getGreetingQuestions().getMap().put(data.c(), data.f(QuizQuestion.class));
                            }
                        }
                    }
                }
                // Runs once after every child has been walked, whether or not anything was added.
                callback.onFinished();
            }
        });
    }

    public interface SyncCallback {
        void onProgress(String message);

        void onFinished();

        void onFailure(String message);
    }

    /**
     * Only the APP_CONFIG child is read. onConfigLoaded or onFailure runs per delivered result
     * unless a value fails to parse.
     */
    public static void loadAppConfig(final ConfigCallback callback) {
        AppConfig.getDatabase().d()
                .h(Category.ContentType.APP_CONFIG.toString())
                .b(new p() {
                    @Override
                    public void a(b_2 error) {
                        Log.e("Firebase", "The read failed: " + error.f());
                        callback.onFailure("The read failed: " + error.f());
                    }

                    @Override
                    public void b(a_2 snapshot) {
                        // A null result here is reported as missing config, and onConfigLoaded is
                        // not called.
                        if (snapshot.e() == null) {
                            callback.onFailure("Firebase does not have 'App Config' Children!");
                        } else {
                            // Keys absent from the node keep their default of 0, so a partial
                            // config still loads. For example, only Version "2.5" gives (2.5, 0,
                            // 0).
                            float mVersion = 0;
                            int mBuild = 0;
                            int mCatalog = 0;
                            for (a_2 data : snapshot.b()) {
                                // Names are matched case-sensitively, and unknown keys are
                                // ignored.
                                switch (data.c()) {
                                    case "Version":
                                        // The stored value is turned into text before parsing. A
                                        // non-numeric value throws NumberFormatException out of
                                        // this listener and neither callback runs. For example, a
                                        // Build of "3.0" fails Integer.parseInt.
                                        mVersion = Float.parseFloat(data.e().toString());
                                        break;
                                    case "Build":
                                        mBuild = Integer.parseInt(data.e().toString());
                                        break;
                                    case "Catalog":
                                        mCatalog = Integer.parseInt(data.e().toString());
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
