/*
 * Styles the track selection step's actions, giving the action with id 5 its own view type and the
 * divider layout.
 */
package app.fragments;

import android.content.Context;

import androidx.leanback.widget.GuidedAction;

import mg.izytv.izytv.R;

public final class TrackSelectionPresenter extends BaseGuidedStepFragment.TvGuidedActionsStylist {
    public TrackSelectionPresenter(Context context){
        super(context);
    }

    // The action with id 5 is drawn as a divider
    @Override
    public int getItemViewType(GuidedAction action){
        Long actionId = action == null ? null : action.getId();
        return actionId == null || actionId != 5L ? super.getItemViewType(action) : 3;
    }

    @Override
    public int onProvideItemLayoutId(int type){
        // View type 3 must match the value returned by getItemViewType; every other type keeps the
        // parent's layout.
        return type == 3 ? R.layout.guided_item_divider : super.onProvideItemLayoutId(type);
    }
}
