/*
 * Records the answer chosen in a risk questionnaire's expandable list into the owning activity's
 * state, then refreshes the list and the upload button.
 */
package com.dl.orientfund.controller.system;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import java.util.HashMap;

import org.json.JSONException;

class RiskAssessChildClickListener implements OnChildClickListener {
  private final RiskAssessActivity activity;

  RiskAssessChildClickListener(RiskAssessActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                              int childPosition, long id) {
    try {
      // A new array is needed on every click because userParams keeps a reference to it; reusing
      // one array would overwrite the answers already stored.
      activity.answers = new String[2];
      activity.answers[0] = activity.questions.getJSONObject(groupPosition).getString("qno");
      activity.answers[1] = (String) ((HashMap) ((HashMap) activity.mQuestions2.get(groupPosition))
          .get(childPosition)).get("itemvalue");
      if (activity.answers[1].equals("000")) {
        activity.answers[1] = "001";
      }
      // Keys are 1-based: tapping child 2 of group 0 stores {qno, itemvalue} under key 1 and marks
      // 0 to 2 as the selection.
      activity.userParams.put(groupPosition + 1, activity.answers);
      activity.mAdapter2.getSelectedMap().put(groupPosition, childPosition);
      activity.mAdapter2.notifyDataSetChanged();
      activity.btn_upload_answer.setEnabled(activity.isAllAnswered(activity.userParams));
    } catch (JSONException e) {
      e.printStackTrace();
    } 
    return true;
  }
}
