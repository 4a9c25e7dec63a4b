package com.alveren.youqu.bean;

import java.util.List;

/**
 * Holds a response code, a message and a two-level tree: each result has an id, a name and a list
 * of sub-labels.
 */
public class LabelItemBean {

    private String code;
    private String msg;
    private List<ResultBean> result;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String name;
        private List<SubLabelsBean> sub_labels;
        /**
         * At both levels select is the only field besides code and msg with a setter. The
         * selection can change after loading, while ids and names keep their received values; a
         * fresh object starts unselected.
         */
        private boolean select;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<SubLabelsBean> getSub_labels() {
            return sub_labels;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public static class SubLabelsBean {

            private String id;
            private String name;
            private boolean select;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
