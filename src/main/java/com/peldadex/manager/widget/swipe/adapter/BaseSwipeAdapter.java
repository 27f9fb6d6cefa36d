/*
 * Keeps swipe state by adapter position rather than by row view. getView makes or reuses a row,
 * finds its SwipeLayout, attaches one PositionListener per layout, and snaps it open or closed to
 * match mOpenPositions with callbacks muted. Later user swipes reach the listener, which updates
 * the set; in Single mode opening a row clears the set and closes every other shown layout.
 * openItem and setMode only edit the set and rebind rows, while the close methods also slide shown
 * layouts shut directly.
 */
package com.peldadex.manager.widget.swipe.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.peldadex.manager.widget.swipe.SimpleSwipeListener;
import com.peldadex.manager.widget.swipe.SwipeLayout;
import com.peldadex.manager.widget.swipe.interfaces.SwipeAdapterInterface;
import com.peldadex.manager.widget.swipe.interfaces.SwipeItemMangerInterface;
import com.peldadex.manager.widget.swipe.util.Attributes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 侧滑列表的适配器：子类用 generateView 创建行、fillValues 填充行，
 * 本类记住哪些位置是打开的，行被复用时按位置恢复打开或合上。Single 模式下打开一行会合上其他行。
 */
public abstract class BaseSwipeAdapter extends BaseAdapter implements SwipeItemMangerInterface, SwipeAdapterInterface {

    /**
     * Defaults to Single; setMode also forgets every open position.
     */
    private Attributes.Mode mMode = Attributes.Mode.Single;
    /**
     * Adapter positions currently treated as open; rows outside the set are bound closed.
     */
    private final Set<Integer> mOpenPositions = new HashSet<>();
    /** 已创建的行中的 SwipeLayout 及其记录当前位置的监听 */
    private final Map<SwipeLayout, PositionListener> mShownLayouts = new HashMap<>();

    /**
     * Called only when there is no row to reuse; the SwipeLayout is then looked up in it by
     * getSwipeLayoutResourceId.
     */
    public abstract View generateView(int position, ViewGroup parent);

    /**
     * Runs after the swipe state is restored, on new and reused rows alike.
     */
    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        // A row without that SwipeLayout gets no state tracking and is only filled.
        SwipeLayout swipeLayout = (SwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        if (swipeLayout != null) {
            // A reused row's layout already carries its listener, so one listener exists per
            // layout, not per bind.
            PositionListener listener = mShownLayouts.get(swipeLayout);
            if (listener == null) {
                listener = new PositionListener();
                swipeLayout.addSwipeListener(listener);
                mShownLayouts.put(swipeLayout, listener);
            }
            // Rewritten on each bind so later callbacks update the position the row now shows.
            listener.position = position;
            // 复用的行按新位置的状态摆放，不触发回调
            listener.restoring = true;
            // Jumping without animation keeps a reused row from visibly sliding into place.
            if (isOpen(position)) {
                swipeLayout.open(false);
            } else {
                swipeLayout.close(false);
            }
            // Cleared right after the synchronous open or close, so real swipes after binding
            // report again.
            listener.restoring = false;
        }
        fillValues(position, v);
        return v;
    }

    /**
     * Bridges one SwipeLayout's callbacks to the shared position set, using the position it was
     * last bound to.
     */
    private class PositionListener extends SimpleSwipeListener {
        int position;
        boolean restoring;

        @Override
        public void onOpen(SwipeLayout layout) {
            if (restoring) {
                return;
            }
            // The set is cleared before the other layouts close, so their close callbacks find
            // nothing left to remove; then only this position is added.
            if (mMode == Attributes.Mode.Single) {
                mOpenPositions.clear();
                closeAllExcept(layout);
            }
            mOpenPositions.add(position);
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (restoring) {
                return;
            }
            mOpenPositions.remove(position);
        }
    }

    @Override
    public void openItem(int position) {
        // Unlike a swipe, this only edits the set; rows move when notifyDataSetChanged rebinds
        // them through getView.
        if (mMode == Attributes.Mode.Single) {
            mOpenPositions.clear();
        }
        mOpenPositions.add(position);
        notifyDataSetChanged();
    }

    @Override
    public void closeItem(int position) {
        // Shown layouts bound to this position also slide closed; their close callbacks find the
        // position already removed.
        mOpenPositions.remove(position);
        for (Map.Entry<SwipeLayout, PositionListener> entry : mShownLayouts.entrySet()) {
            if (entry.getValue().position == position) {
                entry.getKey().close();
            }
        }
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        // Each layout that was open fires onClose as it closes, which drops its bound position
        // from the set.
        for (SwipeLayout shown : mShownLayouts.keySet()) {
            if (shown != layout) {
                shown.close();
            }
        }
    }

    @Override
    public void closeAllItems() {
        // Cleared first so positions of rows no longer shown are forgotten too.
        mOpenPositions.clear();
        for (SwipeLayout shown : mShownLayouts.keySet()) {
            shown.close();
        }
    }

    @Override
    public List<Integer> getOpenItems() {
        // A copy, so callers cannot change the set; a HashSet gives no particular order.
        return new ArrayList<>(mOpenPositions);
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        List<SwipeLayout> layouts = new ArrayList<>();
        for (SwipeLayout shown : mShownLayouts.keySet()) {
            if (shown.isOpen()) {
                layouts.add(shown);
            }
        }
        return layouts;
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        // Stops tracking the layout; the listener stays attached to it.
        mShownLayouts.remove(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mOpenPositions.contains(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mMode;
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        mMode = mode;
        // Switching mode forgets all open rows and rebinds them closed.
        mOpenPositions.clear();
        notifyDataSetChanged();
    }
}
