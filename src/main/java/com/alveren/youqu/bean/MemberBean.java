/*
 * Wraps a member-profile reply: a status code and message around one MemberEntity, which holds
 * profile text, counters, relation flags and an image list. The entity has setters for uid, name,
 * headimg, gender, me_attent and me_shield, so those can be changed in place after the reply is
 * read; its other fields have only getters and are filled by reflection or keep their defaults.
 */
package com.alveren.youqu.bean;

import java.util.List;

public class MemberBean {

    private String code;
    private String msg;
    /**
     * This is null when absent, so getMember returns null and callers must check it before reading
     * fields.
     */
    private MemberEntity member;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public MemberEntity getMember() {
        return member;
    }

    /**
     * This replaces the whole entity reference; nothing from the previous entity is merged in.
     */
    public void setMember(MemberEntity member) {
        this.member = member;
    }

    public static class MemberEntity {

        private String uid;
        private String name;
        private String headimg;
        private String username;
        private String mobile;
        /**
         * point, fans_count, gz_count and content_zan_count are Strings, not numbers, so
         * arithmetic needs parsing first, and a missing value is null, not 0.
         */
        private String point;
        private String fans_count;
        private String gz_count;
        private String content_zan_count;
        private String region;
        private String gx_sign;
        private String my_qrcode;
        private String is_author;
        private String exp;
        /**
         * The int fields from here on read 0 when absent, so 0 can't be told apart from a missing
         * value.
         */
        private int gender;
        private int is_vip;
        private int lv;
        private int admin_type;
        private int attent_me;
        private int me_attent;
        private int me_shield;
        private int has_send_message;
        private int remain_download;
        private int dynamic_count;
        /**
         * This is a long, unlike the int flags, and it is returned unchanged with no unit
         * conversion.
         */
        private long vip_expire;
        /**
         * This is null, not an empty list, when absent.
         */
        private List<ImageListEntity> image_list;

        /**
         * The no-arg constructor leaves every field at its default: null Strings and list, 0 ints,
         * and 0L for vip_expire.
         */
        public MemberEntity() {
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getUsername() {
            return username;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPoint() {
            return point;
        }

        public String getFans_count() {
            return fans_count;
        }

        public String getGz_count() {
            return gz_count;
        }

        public String getContent_zan_count() {
            return content_zan_count;
        }

        public String getRegion() {
            return region;
        }

        public String getGx_sign() {
            return gx_sign;
        }

        public String getMy_qrcode() {
            return my_qrcode;
        }

        public String getIs_author() {
            return is_author;
        }

        public String getExp() {
            return exp;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public int getLv() {
            return lv;
        }

        public int getAdmin_type() {
            return admin_type;
        }

        public int getAttent_me() {
            return attent_me;
        }

        public int getMe_attent() {
            return me_attent;
        }

        /**
         * Changes the me_attent flag in place, so any other holder of this same entity sees the
         * new value.
         */
        public void setMe_attent(int me_attent) {
            this.me_attent = me_attent;
        }

        public int getMe_shield() {
            return me_shield;
        }

        /**
         * Works the same way as setMe_attent, for the me_shield flag.
         */
        public void setMe_shield(int me_shield) {
            this.me_shield = me_shield;
        }

        public int getHas_send_message() {
            return has_send_message;
        }

        public int getRemain_download() {
            return remain_download;
        }

        public int getDynamic_count() {
            return dynamic_count;
        }

        public long getVip_expire() {
            return vip_expire;
        }

        public List<ImageListEntity> getImage_list() {
            return image_list;
        }

        /**
         * One image, with img_type as an int code and img_url as a String; there are no setters,
         * so only reflection fills them.
         */
        public static class ImageListEntity {

            private int img_type;
            private String img_url;

            public int getImg_type() {
                return img_type;
            }

            public String getImg_url() {
                return img_url;
            }
        }
    }
}
