package com.syvovio.miwitracker.ui.activity;

import com.syvovio.miwitracker.model.StateModel;

/**
 * The family chat for watches that chat with expressions (opened with the int extra
 * "HomeChatExpressionActivity", the emotion type). It is HomeChatActivity itself: HomeChatAdapter
 * renders the text of this screen through the emotion type, and the callbacks of
 * HomeChatExpPresent map onto HomeChatActivity's.
 */
public class HomeChatExpressionActivity extends HomeChatActivity {

    public int getEmotionType() {
        return getIntent().getIntExtra("HomeChatExpressionActivity", 0);
    }

    public void showupLoadRecordVoicetData(StateModel stateModel) {
        showupLoadRecordVoicetData(stateModel, true);
    }

    public void showUpLoadTextData(StateModel stateModel) {
        showupLoadRecordVoicetData(stateModel, false);
    }
}
