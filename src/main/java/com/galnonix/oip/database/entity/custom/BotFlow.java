/*
 * Drives a question-and-answer chat bot from a JSON tree of ChatBotNode objects and shows each
 * node's options in a RecyclerView. showAnswers must run first. It parses the JSON, sets
 * currentFlow to the root and creates answerAdapter, and advance, showAnswerList and
 * configureLayoutManager all rely on both. advance then walks one level down for each chosen
 * option, and showAnswerList refills that same adapter. getUser builds a CtsUser from the stored
 * user fields.
 */
package com.galnonix.oip.database.entity.custom;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.ctsmessaging.base.user.CtsUser;
import com.galnonix.oip.display.chat.bots.ChatBotAnswerAdapter;
import com.galnonix.oip.display.chat.bots.ChatBotNode;
import com.galnonix.oip.display.chat.bots.RtlGridLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class BotFlow {
    /**
     * The node whose children are the options on screen; showAnswers resets it to the parsed root
     * and advance moves it down.
     */
    private ChatBotNode currentFlow;
    private ChatBotAnswerAdapter answerAdapter;
    
    private String userName;
    private String userUid;
    private String userEmail;
    private String flowJson;

    public BotFlow(String userName, String userUid, String userEmail, String flowJson) {
        this.userName = userName;
        this.userUid = userUid;
        this.userEmail = userEmail;
        this.flowJson = flowJson;
    }
    
    private ChatBotNode parseFlow() {
        return new Gson().fromJson(flowJson, ChatBotNode.class);
    }
    
    public ChatBotAnswerAdapter getAnswerAdapter() {
        return answerAdapter;
    }

    public String showAnswers(RecyclerView answerRecycler, ChatBotAnswerAdapter.OnAnswerClickListener listener) {
        String welcomeText = null;
        currentFlow = parseFlow();
        // Gson returns null for null or empty JSON, so a missing flow, or a root with no children,
        // leaves the recycler untouched and the method returns null.
        if (currentFlow != null && currentFlow.getChildren().size() > 0) {
            ArrayList<String> answers = new ArrayList<>();
            for (ChatBotNode answer : currentFlow.getChildren()) {
                // Inserting at 0 reverses the children, e.g. [A, B, C] becomes [C, B, A], while
                // answerIndex in advance still indexes the original child order.
                answers.add(0, answer.getText());
            }
    
            configureLayoutManager(answerRecycler);
            welcomeText = currentFlow.getText();

            answerAdapter = new ChatBotAnswerAdapter(answers, listener);
            answerRecycler.setAdapter(answerAdapter);
        }
        return welcomeText;
    }
    
    @Nullable
    public String advance(int answerIndex) {
        // Only the first child of the chosen option decides the outcome: an "Answer" node returns
        // null without moving, a question node becomes currentFlow and its text is returned, and
        // an option with no children also returns null.
        List<ChatBotNode> answers = currentFlow.getChildren().get(answerIndex).getChildren();
        
        if (answers != null && !answers.isEmpty()) {
            if ("Answer".equals(answers.get(0).getType())) {
                // Answers are ready to show
                return null;
            } else {
                // Time for the next question
                currentFlow = answers.get(0);
                return currentFlow.getText();
            }
        } else {
            return null;
        }
    }
    
    public void showAnswerList(RecyclerView answerRecycler) {
        configureLayoutManager(answerRecycler);
    
        ArrayList<String> answerList = new ArrayList<>();
        for (ChatBotNode option : currentFlow.getChildren()) {
            if ("Answer".equals(option.getType())) {
                answerList.add(0, option.getText());
            }
        }
    
        // answerAdapter exists only after showAnswers has found children; only "Answer" children
        // are listed here, again in reverse order.
        answerAdapter.setAnswers(answerList);
    }

    public CtsUser getUser() {
        return new CtsUser(userName, userUid, userName, userEmail);
    }
    
    private void configureLayoutManager(RecyclerView answerRecycler) {
        Context context = answerRecycler.getContext();
        // The recycler must already hold an RtlGridLayoutManager, or this cast throws.
        int currentSpanCount = ((RtlGridLayoutManager) answerRecycler.getLayoutManager()).getSpanCount();
    
        // More than one option gives two columns, e.g. 3 children give span 2 and 1 child gives
        // span 1. The manager is replaced only when the span changes, and only the new one is set
        // to reverse layout.
        int requiredSpanCount = currentFlow.getChildren().size() > 1 ? 2 : 1;
    
        if (currentSpanCount != requiredSpanCount) {
            RtlGridLayoutManager layoutManager = new RtlGridLayoutManager(context, requiredSpanCount);
            layoutManager.setReverseLayout(true);
        
            answerRecycler.setLayoutManager(layoutManager);
        }
    }
    
}
