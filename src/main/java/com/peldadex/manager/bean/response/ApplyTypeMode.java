/*
 * Holds a response whose payload sorts ApplyType entries into three separate lists, applyList,
 * approvalList and launchList. The lists sit inside a nested ApplyTypeData object that is reached
 * through getData.
 */
package com.peldadex.manager.bean.response;

import com.peldadex.manager.bean.ApplyType;
import com.peldadex.manager.bean.BaseVo;

import java.util.List;

public class ApplyTypeMode extends BaseVo {

    private ApplyTypeData data;

    /**
     * ApplyTypeData is a non-static inner class, so creating one in code needs an ApplyTypeMode
     * instance, as in mode.new ApplyTypeData().
     */
    public class ApplyTypeData {
        private List<ApplyType> applyList;

        private List<ApplyType> approvalList;

        private List<ApplyType> launchList;

        /**
         * Each getter returns the stored list itself, so changes a caller makes to it show up
         * here.
         */
        public List<ApplyType> getLaunchList() {
            return launchList;
        }

        public void setLaunchList(List<ApplyType> launchList) {
            this.launchList = launchList;
        }

        public List<ApplyType> getApplyList() {
            return applyList;
        }

        public void setApplyList(List<ApplyType> applyList) {
            this.applyList = applyList;
        }

        public List<ApplyType> getApprovalList() {
            return approvalList;
        }

        public void setApprovalList(List<ApplyType> approvalList) {
            this.approvalList = approvalList;
        }

    }

    public ApplyTypeData getData() {
        return data;
    }

    public void setData(ApplyTypeData data) {
        this.data = data;
    }

}
