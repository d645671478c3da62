/*
 * Collects quiz questions from ContentManager's five question categories, keyed by each
 * SituationType's string, and shows them one at a time on four answer buttons. onViewCreated fills
 * the question list and wires the buttons, and showQuestion renders the question at index current.
 * answer marks the pick, disables every button and posts a delayed step that advances current and
 * renders again. The main-thread handler is shared state: onDestroyView clears its pending steps
 * so none runs after the view is gone.
 */
package com.dallemex.Views.Sentences;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.dallemex.Application.ContentManager;
import com.dallemex.Utils.CollectionUtils;
import com.dallemex.bab.el.taam.R;
import com.dallemex.model.Category;
import com.dallemex.model.QuizQuestion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Asks the questions of the category named by the "from" argument, or of all five for
 * "generalQuiz". The true and three false answers come in random order; the chosen one is marked
 * right or wrong, and the next question follows a second later.
 */
public class QuizFragment extends Fragment {

    /**
     * Filled once in onViewCreated; when it stays empty the buttons get no listener and nothing is
     * shown.
     */
    private final List<QuizQuestion> questions = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView questionText;
    private Button[] answerButtons;
    /**
     * Only grows; showQuestion and answer both take it modulo the list size, so with 3 questions a
     * value of 4 shows index 1 again.
     */
    private int current;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.quiz_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        questionText = view.findViewById(R.id.tvQuestion);
        answerButtons = new Button[]{view.findViewById(R.id.btnAnswer1), view.findViewById(R.id.btnAnswer2),
                view.findViewById(R.id.btnAnswer3), view.findViewById(R.id.btnAnswer4)};
        ContentManager content = ContentManager.getInstance();
        // Insertion order fixes the general quiz order: arrests, check points, first aid,
        // greetings, then general.
        Map<String, Category> bySituation = new LinkedHashMap<>();
        bySituation.put(Category.SituationType.arrests.toString(), content.getArrestsQuestions());
        bySituation.put(Category.SituationType.checkPoints.toString(), content.getCheckPointsQuestions());
        bySituation.put(Category.SituationType.firstAID.toString(), content.getFirstAidQuestions());
        bySituation.put(Category.SituationType.greetings.toString(), content.getGreetingQuestions());
        bySituation.put(Category.SituationType.general.toString(), content.getGeneralQuestions());
        // The argument must be "generalQuiz" or one of the five keys; an unknown value makes
        // bySituation.get return null, and category.getMap() then throws.
        String from = getArguments().getString("from");
        for (Category category : from.equals("generalQuiz") ? bySituation.values()
                : Collections.singletonList(bySituation.get(from))) {
            // toList gives null for an empty category.
            List<QuizQuestion> list = CollectionUtils.toList(category.getMap());
            if (list != null) {
                questions.addAll(list);
            }
        }
        // Returning before showQuestion also keeps the modulo from dividing by a zero size.
        if (questions.isEmpty()) {
            return;
        }
        for (Button button : answerButtons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    answer((Button) v);
                }
            });
        }
        showQuestion();
    }

    @Override
    public void onDestroyView() {
        // A null token removes every pending callback, including a next-question step that answer
        // posted less than a second earlier.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Questions follow in list order and start over after the last one.
     */
    private void showQuestion() {
        QuizQuestion question = questions.get(current % questions.size());
        questionText.setText(question.getQuestion());
        List<String> answers = Arrays.asList(question.getTrueAnswar(), question.getFalseAnswar1(),
                question.getFalseAnswar2(), question.getFalseAnswar3());
        // Arrays.asList is a fixed-size view over a new array, which shuffle reorders in place.
        Collections.shuffle(answers);
        for (int i = 0; i < answerButtons.length; i++) {
            answerButtons[i].setText(answers.get(i));
            // Each new question clears the colour left by the previous answer and re-enables the
            // buttons that answer disabled.
            answerButtons[i].setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRowLight));
            answerButtons[i].setEnabled(true);
        }
    }

    private void answer(Button chosen) {
        QuizQuestion question = questions.get(current % questions.size());
        // Right or wrong is judged by comparing the button's text with the true answer's text.
        boolean right = chosen.getText().toString().equals(question.getTrueAnswar());
        chosen.setBackgroundColor(ContextCompat.getColor(requireContext(), right ? R.color.colorRight : R.color.colorWrong));
        // With every button disabled, a second click cannot post another step and skip a question.
        for (Button button : answerButtons) {
            button.setEnabled(false);
        }
        // The one-second delay on the main looper keeps the marking visible before the next
        // question replaces it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                current++;
                showQuestion();
            }
        }, 1000L);
    }
}
