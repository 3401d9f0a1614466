/*
 * Holds a policy string and a list of days. Each DateBean has a date string and its time slots,
 * and each TimeBean has a description with int start and end. Lists are null until set, and the
 * ints read 0 when unset.
 */
package com.evranor.app.bean;

import com.evranor.app.network.base.response.BaseObject;
import com.evranor.app.network.base.response.BaseResponse;

import java.util.List;

public class DeliveryTimeResponse extends BaseResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseObject {

        private String policy;
        /**
         * The field named date holds List<DateBean>, while each DateBean has its own String date.
         * So getDate() returns a list at one level and a string at the next.
         */
        private List<DateBean> date;

        public String getPolicy() {
            return policy;
        }

        public void setPolicy(String policy) {
            this.policy = policy;
        }

        public List<DateBean> getDate() {
            return date;
        }

        public void setDate(List<DateBean> date) {
            this.date = date;
        }

        public static class DateBean {

            private String date;
            /**
             * Slots stay in the order they were set. Nothing here sorts them or checks that they
             * overlap.
             */
            private List<TimeBean> time;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<TimeBean> getTime() {
                return time;
            }

            public void setTime(List<TimeBean> time) {
                this.time = time;
            }

            public static class TimeBean {

                private String desc;
                /**
                 * start and end are unchecked ints that both read 0 when unset. Nothing here
                 * requires start to be at most end, so a slot with start 5 and end 3 is accepted.
                 */
                private int start;
                private int end;

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public int getStart() {
                    return start;
                }

                public void setStart(int start) {
                    this.start = start;
                }

                public int getEnd() {
                    return end;
                }

                public void setEnd(int end) {
                    this.end = end;
                }
            }
        }
    }
}
