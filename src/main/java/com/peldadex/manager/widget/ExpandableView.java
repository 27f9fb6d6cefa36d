/*
 * A RelativeLayout that pairs an always-visible clickable header area (operaLayout) with a content
 * area the user shows or hides by tapping the header. The constructor reads the layout mode and
 * starting status from styled attributes, then init inflates the layout, stacks the two areas in
 * the order the mode picks and sets the starting visibility. expand and collapse flip the
 * content's visibility, update the arrow's selected state and notify the ExpandListener. A
 * one-shot pre-draw pass measures the content and builds a height animator whose frames also grow
 * any registered outside containers by the same amount.
 */
package com.peldadex.manager.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.peldadex.manager.R;
import com.peldadex.manager.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class ExpandableView extends RelativeLayout {

	private static final int MODE_TOP = 1;
	private static final int MODE_BOTTOM = 2;
	private static final int STATUS_EXPAND = 2;
	private static final int STATUS_COLLAPSE = 2;

	private static final int DURATION = 400;

	/**
	 * MODE_BOTTOM puts the header below the content; any other value puts the content below the
	 * header.
	 */
	private int mode;
	private int defaultStatus;

	/**
	 * Optional; expand and collapse skip the callback while it is null.
	 */
	private ExpandListener mExpandListener;

	/** 可见的布局 */
	private LinearLayout operaLayout;
	/** 内容布局(默认隐藏) */
	private LinearLayout contentLayout;

	/** 外部Container布局 */
	private List<ViewGroup> outsideContentLayoutList;

	/** 展开收缩动画 */
	private ValueAnimator animator;
	/** 向下旋转动画 */
	private RotateAnimation rotateAnimator;
	/** 要旋转的View */
	private ImageView arrowIv;
	/** 旋转角度 */
	private float DEGREES = 180;
	/** 外部containerLayout的高度默认为0 */
	private int outsideContentHeight = 0;

	public ExpandableView(Context context) {
		this(context, null);
	}

	public ExpandableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExpandableView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Attributes are read by index 0 (mode) and 1 (status); with null attrs, as from the
		// one-argument constructor, both defaults apply: header on top, status STATUS_EXPAND.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableView);
		mode = a.getInt(0, MODE_TOP);
		defaultStatus = a.getInt(1, STATUS_EXPAND);
		a.recycle();
		init();
	}

	private void init() {
		inflate(getContext(), R.layout.expandable_view, this);
		outsideContentLayoutList = new ArrayList<>();
		operaLayout = (LinearLayout) this.findViewById(R.id.expandable_view_opera_layout);
		contentLayout = (LinearLayout) this.findViewById(R.id.expandable_view_content_layout);
		LayoutParams operaLp = (LayoutParams) operaLayout.getLayoutParams();
		LayoutParams contentLp = (LayoutParams) contentLayout.getLayoutParams();
		// Only one BELOW rule is added, so the two areas never reference each other in a cycle.
		if (mode == MODE_BOTTOM) {
			operaLp.addRule(RelativeLayout.BELOW, R.id.expandable_view_content_layout);
		} else {
			contentLp.addRule(RelativeLayout.BELOW, R.id.expandable_view_opera_layout);
		}
		if (defaultStatus == STATUS_EXPAND) {
			contentLayout.setVisibility(View.VISIBLE);
		} else {
			contentLayout.setVisibility(View.GONE);
		}
		// isShown is true only when the content and all its ancestors are visible, so each tap
		// moves to the state opposite the one currently seen.
		operaLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (contentLayout.isShown()) {
					collapse();
				} else {
					expand();
				}
			}
		});
		// The listener removes itself first, so the measuring below runs once, just before the
		// first draw.
		contentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
				// 根据默认状态显示或隐藏
				if (defaultStatus == STATUS_EXPAND) {
					contentLayout.setVisibility(View.VISIBLE);
				} else {
					contentLayout.setVisibility(View.GONE);
				}

				// UNSPECIFIED specs let the content report its full natural height, whatever its
				// current layout params say.
				int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
				contentLayout.measure(w, h);
				DebugLog.d("height:" + contentLayout.getMeasuredHeight());
				// The animator runs from 0 to the measured height, e.g. 0 to 240 px for content
				// measuring 240 px.
				animator = slideAnimator(0, contentLayout.getMeasuredHeight());
				// Returning true lets the pending draw go ahead.
				return true;
			}
		});
	}

	/**
	 * 设置折叠布局显示的高度,单位为px
	 * 
	 * @param newHeight
	 */
	public void setVisibleLayoutHeight(int newHeight) {
		// Writes into the existing layout params; the new height takes effect the next time the
		// header is laid out.
		operaLayout.getLayoutParams().height = newHeight;
	}

	/**
	 * 外部容器视图Layout
	 * 
	 * @param outsideContentLayout
	 */
	public void setOutsideContentLayout(ViewGroup outsideContentLayout) {
		// Containers accumulate in a list with no duplicate check; each entry is resized on every
		// animation frame.
		outsideContentLayoutList.add(outsideContentLayout);
	}

	public void setOutsideContentLayout(ViewGroup... params) {
		for (int i = 0; i < params.length; i++) {
			outsideContentLayoutList.add(params[i]);
		}
	}

	public void setExpandListener(ExpandListener expandListener) {
		this.mExpandListener = expandListener;
	}

	public LinearLayout getContentLayout() {
		return contentLayout;
	}

	/**
	 * 添加内容显示视图
	 * 
	 * @param newContentView
	 */
	public void addContentView(View newContentView) {
		this.contentLayout.addView(newContentView);
		this.contentLayout.invalidate();
	}

	/**
	 * 添加内容显示视图
	 * 
	 * @param layoutId
	 */
	public void addContentView(int layoutId) {
		// Inflated with no parent, then appended to the content area.
		View view = inflate(getContext(), layoutId, null);
		addContentView(view);
	}

	/**
	 * 添加可点击的布局
	 * 
	 * @param layoutId
	 * @param arrowResId
	 */
	public void addClickLayoutView(int layoutId, int arrowResId) {
		View view = inflate(getContext(), layoutId, null);
		// arrowIv comes from the newly inflated header view and must be set before expand or
		// collapse run, since toggleArrowAnimation dereferences it.
		this.arrowIv = (ImageView) view.findViewById(arrowResId);
		this.operaLayout.addView(view);
		this.operaLayout.invalidate();
	}

	/**
	 * Unchecked cast: a caller assigning to the wrong view type gets a ClassCastException at the
	 * call site.
	 */
	public <T extends View> T getView(int viewId) {
		View view = findViewById(viewId);
		return (T) view;
	}

	public void expand() {
		toggleArrowAnimation(true);
		contentLayout.setVisibility(View.VISIBLE);
		if (mExpandListener != null) {
			mExpandListener.onExpand();
		}
	}

	public void collapse() {
		// Collapse hides the content before updating the arrow, the reverse of expand's order.
		contentLayout.setVisibility(View.GONE);
		toggleArrowAnimation(false);
		if (mExpandListener != null) {
			mExpandListener.onCollapse();
		}
	}

	/**
	 * Expanded leaves the arrow unselected, collapsed selects it; no animation is run here.
	 */
	public void toggleArrowAnimation(boolean expand) {
		boolean selected = false;
		if (expand) {
			selected = false;
		} else {
			selected = true;
		}
		this.arrowIv.setSelected(selected);
	}

	private ValueAnimator slideAnimator(int start, int end) {

		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator valueAnimator) {
				// Each frame sets the content height to the animated value and redraws it.
				Integer value = (Integer) valueAnimator.getAnimatedValue();
				ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
				layoutParams.height = value;
				contentLayout.setLayoutParams(layoutParams);
				contentLayout.invalidate();

				// 更改外布局的height
				if (outsideContentLayoutList != null && !outsideContentLayoutList.isEmpty()) {
					for (ViewGroup outsideContentLayout : outsideContentLayoutList) {
						ViewGroup.LayoutParams params = outsideContentLayout.getLayoutParams();
						// The base height is captured on the first frame in which it is still 0,
						// then shared by every container. E.g. base 100 and value 60 give a
						// container height of 160.
						if (outsideContentHeight == 0) {
							outsideContentHeight = params.height;
						}
						params.height = outsideContentHeight + value;
						outsideContentLayout.setLayoutParams(params);
						outsideContentLayout.invalidate();
					}
				}
			}
		});
		return animator;
	}

	public interface ExpandListener {
		void onExpand();

		void onCollapse();
	}

}
