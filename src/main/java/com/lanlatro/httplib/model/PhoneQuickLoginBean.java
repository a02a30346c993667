/*
 * Wraps the user profile returned for a phone quick login. An outer BaseBean subclass holds one
 * DataBean of profile fields. The setters store values as given and the getters return them
 * unchanged. No field is checked or derived from another.
 */
package com.lanlatro.httplib.model;

public class PhoneQuickLoginBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id, gender and status are ints that default to 0, so 0 cannot mark a missing value apart
         * from a real one.
         */
        private int id;
        private String nickname;
        private String account;
        private String phone;
        private String avatar;
        private int gender;
        /**
         * age is a string even though gender and status are ints, so numeric use needs a null
         * check and parsing.
         */
        private String age;
        /**
         * Raw long with no unit applied here; 0 when absent.
         */
        private long last_login_at;
        private int status;
        /**
         * block_id is held as text, unlike the int id above, so comparing it with numeric ids
         * needs a conversion.
         */
        private String block_id;
        private String block_name;
        /**
         * Text, unlike the int status field, so it is compared with equals and may be null.
         */
        private String authentication_status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public long getLast_login_at() {
            return last_login_at;
        }

        public void setLast_login_at(long last_login_at) {
            this.last_login_at = last_login_at;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBlock_id() {
            return block_id;
        }

        public void setBlock_id(String block_id) {
            this.block_id = block_id;
        }

        public String getBlock_name() {
            return block_name;
        }

        public void setBlock_name(String block_name) {
            this.block_name = block_name;
        }

        public String getAuthentication_status() {
            return authentication_status;
        }

        public void setAuthentication_status(String authentication_status) {
            this.authentication_status = authentication_status;
        }
    }
}
