/*
 * One row of a batch approval list. A row is either a section header or an order with its article
 * list, shop, employee, department, next person and expected date. UI selection is held in the
 * chose flag, which fastjson leaves out of serialized output. Order rows can build a display title
 * from the shop and employee, format their article list through ArticleUtils, sort articles by
 * department, and report whether every article count is zero.
 */
package com.peldadex.manager.bean.approve;

import com.alibaba.fastjson.annotation.JSONField;
import com.peldadex.manager.bean.base.BaseVo;
import com.peldadex.manager.bean.shop.Department;
import com.peldadex.manager.bean.shop.Employee;
import com.peldadex.manager.bean.shop.Shop;
import com.peldadex.manager.utils.ArticleUtils;
import com.peldadex.manager.utils.CommonUtils;
import com.peldadex.manager.utils.StringUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 批量审批订单组
 */
public class BatchOrderGroup extends BaseVo {

    private String id;// 订单id
    private List<ArticleInfo> articleList;// 商品集合
    private String expectTime;// 期望日期
    private String expenseSn;

    /**
     * Header rows carry no articles to order: sortArticle returns at once when this is true.
     */
    private boolean sectionHeader;// 是否组头 true是 false不是
    /**
     * serialize=false only drops chose when fastjson writes JSON, so the selection stays on the
     * client and is never sent.
     */
    @JSONField(serialize = false)
    private boolean chose;// 是否选择 true选择 false不选择

    private Department departmentModel;// 部门模型
    private Employee employeeModel;// 员工模型
    private Employee nextPersonModel;// 下一人员模型
    private Shop shopModel;// 门店模型


    public String getExpenseSn() {
        return expenseSn;
    }

    public void setExpenseSn(String expenseSn) {
        this.expenseSn = expenseSn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Department getDepartmentModel() {
        return departmentModel;
    }

    public void setDepartmentModel(Department departmentModel) {
        this.departmentModel = departmentModel;
    }

    public Shop getShopModel() {
        return shopModel;
    }

    public void setShopModel(Shop shopModel) {
        this.shopModel = shopModel;
    }

    public String getExpectTime() {
        return expectTime;
    }

    public void setExpectTime(String expectTime) {
        this.expectTime = expectTime;
    }

    public Employee getEmployeeModel() {
        return employeeModel;
    }

    public void setEmployeeModel(Employee employeeModel) {
        this.employeeModel = employeeModel;
    }

    public Employee getNextPersonModel() {
        return nextPersonModel;
    }

    public void setNextPersonModel(Employee nextPersonModel) {
        this.nextPersonModel = nextPersonModel;
    }

    public List<ArticleInfo> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleInfo> articleList) {
        this.articleList = articleList;
    }

    public boolean isSectionHeader() {
        return sectionHeader;
    }

    public void setSectionHeader(boolean sectionHeader) {
        this.sectionHeader = sectionHeader;
    }

    public boolean isChose() {
        return chose;
    }

    public void setChose(boolean chose) {
        this.chose = chose;
    }

    public void toggleChose() {
        this.chose = !chose;
    }

    /**
     * Returns "" with no shop, only the shop name with no employee, and otherwise both names, for
     * example shop "East" and nickname "Li" give "East(Li)".
     */
    public String getTitle() {
        StringBuilder sb = new StringBuilder();
        if (shopModel == null) {
            return "";
        }
        sb.append(shopModel.getName());
        if (employeeModel == null) {
            return sb.toString();
        } else {
            sb.append("(").append(employeeModel.getNickname()).append(")");
        }
        return sb.toString();
    }

    /**
     * Formatting is delegated to ArticleUtils.formatArticleList, which receives the list as
     * stored, null included.
     */
    public void formatData() {
        ArticleUtils.formatArticleList(articleList);
    }

    /**
     * 根据部门id对商品进行排序
     */
    public void sortArticle() {
        // Sorts articleList in place by comparing department ids with compareTo. Every article
        // must therefore have a non-null department model and id, or the comparator throws
        // NullPointerException.
        if (isSectionHeader()) {
            return;
        }
        if (!CommonUtils.isEmpty(articleList)) {
            Collections.sort(articleList, new Comparator<ArticleInfo>() {
                @Override
                public int compare(ArticleInfo articleModel1, ArticleInfo articleModel2) {
                    return articleModel1.getDepartmentModel().getId().compareTo(articleModel2.getDepartmentModel().getId());
                }
            });
        }
    }

    /**
     * 商品列表非空且所有数量均为0时返回true
     */
    public boolean isAllZero() {
        // Checks the base-unit count of each article. A non-empty list where
        // StringUtils.compareZero returns 0 for every count gives true; the first non-zero
        // comparison returns false. An empty list gives false.
        if (!CommonUtils.isEmpty(articleList)) {
            for (ArticleInfo items : articleList) {
                if (StringUtils.compareZero(items.getCount()) != 0) {
                    return false;
                }
            }
            return true;
        }
        return false;

    }
}
