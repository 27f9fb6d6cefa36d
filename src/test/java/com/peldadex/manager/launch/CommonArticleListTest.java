package com.peldadex.manager.launch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.peldadex.manager.R;
import com.peldadex.manager.bean.launched.CommonArticleModel;
import com.peldadex.manager.storage.db.entity.ArticleCategorySortEntity;
import com.peldadex.manager.ui.mylaunch.launch.common.categorysort.iview.IArticleCategorySortView;
import com.peldadex.manager.ui.mylaunch.launch.purchase.activity.CreateArticlesApproveActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.activity.CommonArticleListActivity;
import com.peldadex.manager.ui.mylaunch.launch.purchase.commonarticlelist.adapter.CommonArticleModelListAdapter;
import com.peldadex.manager.widget.swipe.SwipeLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The common article lists of the article forms: made on the way, filled in their
 * editor (with its search and category sort), renamed, deleted, and used for the order.
 */
public class CommonArticleListTest extends LaunchTestBase {

	private static final String ARTICLES = "\"articlecategories\":[{\"id\":\"41\",\"name\":\"蔬菜\",\"shopId\":\"11\",\"utime\":1000}],"
			+ "\"articles\":[{\"id\":\"51\",\"name\":\"土豆\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"shopId\":\"11\",\"utime\":1000},"
			+ "{\"id\":\"52\",\"name\":\"白菜\",\"categoryId\":\"41\",\"categoryName\":\"蔬菜\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"shopId\":\"11\",\"utime\":1000}]";

	/** The kitchen's list of purchases, with the first article. */
	private static final String TEMPLATE = "\"templates\":[{\"id\":71,\"name\":\"早市清单\",\"shopId\":\"11\",\"departmentId\":\"21\",\"documentType\":\"5\",\"materialIds\":[\"51\"]}]";

	/** A new list with one article, whose count goes into the purchase. */
	@Test
	public void createListAndPurchaseFromIt() throws Exception {
		start(ARTICLES);
		CreateArticlesApproveActivity form = open(CreateArticlesApproveActivity.class, new Intent().putExtra("approveType", 5));
		pick(form, R.id.ll_select_store, SHOP);
		pick(form, R.id.ll_select_department, "厨房");
		pickToday(form, R.id.ll_select_time);
		pick(form, R.id.ll_select_approve_user, "李经理");
		Activity lists = openLists(form);
		clickText(lists, "新建");
		idle();
		Dialog name = ShadowDialog.getLatestDialog();
		EditText nameInput = name.findViewById(R.id.cet_common_list_name);
		nameInput.setText("早市清单");
		nameInput.requestFocus();
		name.findViewById(R.id.tv_dialog_commit).performClick();
		Activity detail = next(lists);

		// the editor opens on its own for a new list
		Intent request = shadowOf(detail).getNextStartedActivityForResult().intent;
		Activity edit = openOver(detail, request);
		waitForText(edit, "土豆");
		clickText(edit, "土豆");
		edit.findViewById(R.id.btn_complete).performClick();
		waitUntil(() -> edit.isFinishing());
		JSONObject template = server.table("templates").getJSONObject(0);
		assertEquals("早市清单", template.getString("name"));
		assertEquals("[\"51\"]", template.getJSONArray("materialIds").toJSONString());

		shadowOf(detail).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		backTo(detail);
		// the first tab keeps the page it showed before the edit; the category's tab shows the article
		((TabLayout) detail.findViewById(R.id.tabs_article_type)).getTabAt(1).select();
		waitForText(detail, "土豆");
		((EditText) detail.findViewById(R.id.et_article_count)).setText("6");
		detail.findViewById(R.id.btn_next_step).performClick();
		backTo(form);

		form.findViewById(R.id.btn_create_article_approve_commit).performClick();
		waitUntil(() -> form.isFinishing());
		JSONObject article = server.table("orders").getJSONObject(0).getJSONArray("articleList").getJSONObject(0);
		assertEquals("土豆", article.getString("name"));
		assertEquals("6", article.getString("count"));
	}

	/** A kept list is renamed (not with an empty name) and deleted. */
	@Test
	public void renameAndDeleteList() throws Exception {
		start(ARTICLES + "," + TEMPLATE);
		CreateArticlesApproveActivity form = open(CreateArticlesApproveActivity.class, new Intent().putExtra("approveType", 5));
		pick(form, R.id.ll_select_store, SHOP);
		pick(form, R.id.ll_select_department, "厨房");
		Activity lists = openLists(form);
		waitForText(lists, "早市清单");

		clickText(lists, "重命名");
		idle();
		Dialog name = ShadowDialog.getLatestDialog();
		name.findViewById(R.id.tv_dialog_commit).performClick();
		assertEquals("请输入常用清单名称", ShadowToast.getTextOfLatestToast());
		EditText nameInput = name.findViewById(R.id.cet_common_list_name);
		nameInput.setText("晚市清单");
		nameInput.requestFocus();
		name.findViewById(R.id.tv_dialog_commit).performClick();
		waitForText(lists, "晚市清单");
		assertEquals("晚市清单", server.table("templates").getJSONObject(0).getString("name"));

		clickText(lists, "删除");
		waitUntil(() -> server.table("templates").isEmpty() && find(lists.getWindow().getDecorView(), "晚市清单") == null);
	}

	/** A row view bound again for another list reports only that list when swiped open. */
	@Test
	public void recycledRowReportsItsListOnOpen() throws Exception {
		start(ARTICLES + "," + TEMPLATE.replace("}]", "},{\"id\":72,\"name\":\"晚市清单\",\"shopId\":\"11\",\"departmentId\":\"21\",\"documentType\":\"5\",\"materialIds\":[\"52\"]}]"));
		CreateArticlesApproveActivity form = open(CreateArticlesApproveActivity.class, new Intent().putExtra("approveType", 5));
		pick(form, R.id.ll_select_store, SHOP);
		pick(form, R.id.ll_select_department, "厨房");
		Activity lists = openLists(form);
		waitForText(lists, "晚市清单");
		CommonArticleModelListAdapter adapter = ((CommonArticleListActivity) lists).getAdapter();
		ListView list = lists.findViewById(R.id.lv_common_article_model_list);
		View row = adapter.getView(0, null, list);
		adapter.getView(1, row, list);
		final List<Integer> opened = new ArrayList<Integer>();
		adapter.setOpeartionListener(new CommonArticleModelListAdapter.OnOperationListener() {
			public void onOpen(int position) {
				opened.add(position);
			}
			public void onDeleteModel(int position) {
			}
			public void onModifyModel(CommonArticleModel model) {
			}
			public void onModelClick(CommonArticleModel model) {
			}
		});
		((SwipeLayout) row.findViewById(R.id.swipe_model)).open(false);
		assertEquals(Collections.singletonList(1), opened);
	}

	/** A kept list's editor takes one article out and another in through its search. */
	@Test
	public void editListArticles() throws Exception {
		Activity edit = openEditor(5);
		clickText(edit, "土豆");

		edit.findViewById(R.id.ll_search).performClick();
		Activity search = openOver(edit);
		((EditText) search.findViewById(R.id.cet_search_word)).setText("白");
		waitForText(search, "白菜");
		ListView found = search.findViewById(R.id.lv_article_list);
		found.performItemClick(found.getChildAt(0), 0, 0);
		backTo(edit);
		edit.findViewById(R.id.btn_complete).performClick();

		waitUntil(() -> edit.isFinishing());
		assertEquals("[\"52\"]", server.table("templates").getJSONObject(0).getJSONArray("materialIds").toJSONString());
	}

	/**
	 * A category hidden in the editor's sort screen leaves the editor's tabs (a kitchen daily
	 * purchase, whose editor and sort screen share the general article tables).
	 */
	@Test
	public void hideCategoryInEditor() throws Exception {
		Activity edit = openEditor(7);
		edit.findViewById(R.id.ib_set_category_sort).performClick();
		idle();
		Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
		Activity sort = openOver(edit, request);
		waitForText(sort, "蔬菜");
		clickText(sort, "蔬菜");
		idle();
		clickText(sort, "保存");
		waitUntil(() -> sort.isFinishing());
		shadowOf(edit).receiveResult(request, shadowOf(sort).getResultCode(), shadowOf(sort).getResultIntent());
		backTo(edit);

		TabLayout tabs = edit.findViewById(R.id.tabs_article_type);
		waitUntil(() -> tabs.getTabCount() == 1);
		assertEquals("全部", tabs.getTabAt(0).getText().toString());
	}

	/** Categories dragged into a new order keep it when the sort screen opens again after the save. */
	@Test
	public void sortedCategoriesKeepOrder() throws Exception {
		Activity edit = openEditor(7, ARTICLES.replace("}],\"articles\":[", "},{\"id\":\"42\",\"name\":\"肉类\",\"shopId\":\"11\",\"utime\":1000}],\"articles\":["
				+ "{\"id\":\"53\",\"name\":\"牛肉\",\"categoryId\":\"42\",\"categoryName\":\"肉类\",\"unitName\":\"斤\",\"unitKey\":\"1\",\"shopId\":\"11\",\"utime\":1000},"));
		Activity sort = openSort(edit);
		List<String> order = categoryNames(sort);
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(sort, "cateorySortAdapter"), "onItemMove",
				ReflectionHelpers.ClassParameter.from(int.class, 1), ReflectionHelpers.ClassParameter.from(int.class, 2));
		Collections.reverse(order);
		assertEquals(order, categoryNames(sort));
		clickText(sort, "保存");
		waitUntil(() -> sort.isFinishing());
		backTo(edit);

		assertEquals(order, categoryNames(openSort(edit)));
	}

	/** Opens the editor's category sort screen; the editor pauses meanwhile. */
	private Activity openSort(Activity edit) throws Exception {
		edit.findViewById(R.id.ib_set_category_sort).performClick();
		idle();
		Activity sort = openOver(edit, shadowOf(edit).getNextStartedActivityForResult().intent);
		waitForText(sort, "肉类");
		return sort;
	}

	/** The names of the categories that the sort screen shows, in order. */
	private static List<String> categoryNames(Activity sort) {
		List<String> names = new ArrayList<>();
		for (ArticleCategorySortEntity category : ((IArticleCategorySortView) sort).getShowItems()) {
			names.add(category.getName());
		}
		return names;
	}

	/** Opens the kept list's editor from the form of the type, through the lists and the list. */
	private Activity openEditor(int type) throws Exception {
		return openEditor(type, ARTICLES);
	}

	private Activity openEditor(int type, String articles) throws Exception {
		start(articles + "," + TEMPLATE.replace("\"documentType\":\"5\"", "\"documentType\":\"" + type + "\""));
		CreateArticlesApproveActivity form = open(CreateArticlesApproveActivity.class, new Intent().putExtra("approveType", type));
		pick(form, R.id.ll_select_store, SHOP);
		pick(form, R.id.ll_select_department, "厨房");
		Activity lists = openLists(form);
		waitForText(lists, "早市清单");
		clickText(lists, "早市清单");
		Activity detail = next(lists);
		waitForText(detail, "土豆");
		clickText(detail, "编辑");
		Activity edit = openOver(detail, shadowOf(detail).getNextStartedActivityForResult().intent);
		waitForText(edit, "土豆");
		return edit;
	}

	/** Opens the form's common lists. */
	private Activity openLists(Activity form) throws Exception {
		form.findViewById(R.id.layout_common_article_list).performClick();
		idle();
		Activity lists = openOver(form);
		while (shadowOf(lists).getNextStartedActivity() != null) {
			// the pickers opened before
		}
		return lists;
	}

	/** Opens the screen that the given one started with the intent; the given one pauses meanwhile. */
	private Activity openOver(Activity screen, Intent intent) throws Exception {
		ReflectionHelpers.callInstanceMethod(screen, "onPause");
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}
}
