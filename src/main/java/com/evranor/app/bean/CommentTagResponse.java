/*
 * Carries rating levels, each with its own list of tags, and a separate list of cancel reasons.
 * RateLevelItem and TagItem each add a selected flag that starts false. The two flags are
 * independent: selecting a tag does not mark its level, and any link between them has to be kept
 * by the code that calls setSelected.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class CommentTagResponse extends BaseResponse {

    private CommentTagData data;

    public CommentTagData getData() {
        return data;
    }

    public void setData(CommentTagData data) {
        this.data = data;
    }

    /**
     * Cached with saveSerializable, so it and every item class below are Serializable.
     */
    public static class CommentTagData extends BaseObject {

        /**
         * Each RateLevelItem in this list owns its tags. The same TagItem text may appear under
         * several levels as separate objects.
         */
        private List<RateLevelItem> comment_tags;
        private List<CancelReasonItem> cancel_reason;

        public List<RateLevelItem> getComment_tags() {
            return comment_tags;
        }

        public void setComment_tags(List<RateLevelItem> comment_tags) {
            this.comment_tags = comment_tags;
        }

        public List<CancelReasonItem> getCancel_reason() {
            return cancel_reason;
        }

        public void setCancel_reason(List<CancelReasonItem> cancel_reason) {
            this.cancel_reason = cancel_reason;
        }
    }

    /**
     * selected is client state and is not sent.
     */
    public static class RateLevelItem implements Serializable {

        private String lid;
        private String key;
        private List<TagItem> tags;
        /**
         * selected is not transient, so saveSerializable writes it too. A cached copy comes back
         * with whatever selections were set when it was saved.
         */
        private boolean selected;

        public String getLid() {
            return lid;
        }

        public void setLid(String lid) {
            this.lid = lid;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<TagItem> getTags() {
            return tags;
        }

        public void setTags(List<TagItem> tags) {
            this.tags = tags;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * None of the three item classes declares a serialVersionUID. Java derives one from the class
     * shape, so adding or removing a field changes it, and copies saved earlier then fail to load
     * with InvalidClassException.
     */
    public static class TagItem implements Serializable {

        private String tid;
        private String tag;
        /**
         * Starts false on every new TagItem. Clearing one tag does not clear the others, so
         * single-choice behaviour has to be enforced by the caller.
         */
        private boolean selected;

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Pairs a string id with its reason text. rid compares with equals, and an unset rid is null.
     */
    public static class CancelReasonItem implements Serializable {

        private String rid;
        private String reason;

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
