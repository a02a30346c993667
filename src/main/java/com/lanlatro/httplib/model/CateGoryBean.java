/*
 * Response holding a three-level category tree. data.list holds top entries (name, icon); each top
 * entry's child holds groups (name); each group's children holds leaves (name, icon).
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class CateGoryBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Top level of the tree; null when never set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Top-level node with its own name and icon. Its child list holds the second level.
         */
        public static class ListBean {
            private String name;
            private String icon;
            /**
             * May be null or empty for a node with no sub-groups, so walk it with a null check.
             */
            private List<ChildBean> child;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public void setChild(List<ChildBean> child) {
                this.child = child;
            }

            /**
             * Second-level group: it has a name but no icon, and holds the third level in
             * children.
             */
            public static class ChildBean {
                private String name;
                /**
                 * Null when absent; each element is a leaf with no further nesting.
                 */
                private List<ChildrenBean> children;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                public void setChildren(List<ChildrenBean> children) {
                    this.children = children;
                }

                /**
                 * Leaf of the tree, with only a name and an icon.
                 */
                public static class ChildrenBean {
                    private String name;
                    private String icon;

                    public String getName() {
                        return name;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public String getIcon() {
                        return icon;
                    }

                    public void setIcon(String icon) {
                        this.icon = icon;
                    }
                }
            }
        }
    }
}
