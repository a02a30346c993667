/*
 * Holds a list of category entries, each with an id, parent_id, name, icon, guidance price, number
 * and weight. The outer BaseBean subclass keeps one DataBean that wraps the list. Values are
 * stored and returned unchanged, and the list is shared by reference.
 */
package com.lanlatro.httplib.model;

import java.util.List;

public class RightBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * id is an int while parent_id is a string, so matching a child to its parent needs a
             * conversion between the two types.
             */
            private int id;
            private String parent_id;
            private String name;
            private String icon;
            /**
             * Text price, so it must be parsed before arithmetic.
             */
            private String guidance_price;
            /**
             * number and weight start at 0 when unset; weight is a float, so sums over many
             * entries pick up rounding error, for example 0.1f added ten times is not exactly
             * 1.0f.
             */
            private int number;
            private float weight;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getParent_id() {
                return parent_id;
            }

            public void setParent_id(String parent_id) {
                this.parent_id = parent_id;
            }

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

            public String getGuidance_price() {
                return guidance_price;
            }

            public void setGuidance_price(String guidance_price) {
                this.guidance_price = guidance_price;
            }

            public int getNumber() {
                return number;
            }

            public void setNumber(int number) {
                this.number = number;
            }

            public float getWeight() {
                return weight;
            }

            public void setWeight(float weight) {
                this.weight = weight;
            }
        }
    }
}
