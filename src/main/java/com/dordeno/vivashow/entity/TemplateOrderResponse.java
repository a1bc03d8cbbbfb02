/*
 * Holds template ordering configuration as two lists: flat group-level OrderBeans, and per-group
 * ListOrderInfo entries that each carry their own OrderBean list. getGroupConfigByGroupCode finds
 * one group's list, and OrderBean.isCurrentEffect and isEffectInGroup decide from the current
 * clock whether an entry applies now: one-time entries by an absolute window, periodic ones by
 * time of day and weekday. A periodic entry yields to a different one-time entry for the same
 * template that is active at the same moment.
 */
package com.dordeno.vivashow.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TemplateOrderResponse implements Serializable {

    private List<OrderBean> groupConfigs;
    private List<ListOrderInfo> templateConfigs;

    /**
     * Two responses are equal when both lists are equal element by element, which relies on the
     * field-by-field equality of ListOrderInfo and OrderBean.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TemplateOrderResponse that = (TemplateOrderResponse) o;
        return Objects.equals(groupConfigs, that.groupConfigs) &&
                Objects.equals(templateConfigs, that.templateConfigs);
    }

    /**
     * Searches templateConfigs, not groupConfigs, and returns the configs of the first entry whose
     * groupCode matches ignoring case, e.g. "Hot" matches "HOT". An empty or null code, no
     * entries, no match or a null configs list all give an empty list. A match returns the stored
     * list itself, so a caller's changes show here, while the empty fallback is immutable and
     * throws on add.
     */
    public List<OrderBean> getGroupConfigByGroupCode(String groupCode) {
        if (!TextUtils.isEmpty(groupCode) && templateConfigs != null && !templateConfigs.isEmpty()) {
            for (ListOrderInfo templateConfig : templateConfigs) {
                if (groupCode.equalsIgnoreCase(templateConfig.groupCode)) {
                    if (templateConfig.getConfigs() == null) {
                        return Collections.emptyList();
                    }
                    return templateConfig.getConfigs();
                }
            }
        }
        return Collections.emptyList();
    }

    public List<OrderBean> getGroupConfigs() {
        return groupConfigs;
    }

    public List<ListOrderInfo> getTemplateConfigs() {
        return templateConfigs;
    }

    @Override
    public int hashCode() {
        return Objects.hash(groupConfigs, templateConfigs);
    }

    public void setGroupConfigs(List<OrderBean> groupConfigs) {
        this.groupConfigs = groupConfigs;
    }

    public void setTemplateConfigs(List<ListOrderInfo> templateConfigs) {
        this.templateConfigs = templateConfigs;
    }

    @Override
    public String toString() {
        return "TemplateOrderReponse{" +
                "groupConfigs=" + groupConfigs +
                ", templateConfigs=" + templateConfigs +
                '}';
    }

    public static class ListOrderInfo implements Serializable {
        String groupCode;
        List<OrderBean> configs;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ListOrderInfo that = (ListOrderInfo) o;
            return Objects.equals(groupCode, that.groupCode) &&
                    Objects.equals(configs, that.configs);
        }

        public List<OrderBean> getConfigs() {
            return configs;
        }

        public String getGroupCode() {
            return groupCode;
        }

        @Override
        public int hashCode() {
            return Objects.hash(groupCode, configs);
        }

        public void setConfigs(List<OrderBean> configs) {
            this.configs = configs;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        @Override
        public String toString() {
            return "ListOrderInfo{" +
                    "groupCode='" + groupCode + '\'' +
                    ", configs=" + configs +
                    '}';
        }
    }

    public static class OrderBean implements Serializable {
        /**
         * Values for taskType: 1 is a one-time window, 2 a repeating daily window; isCurrentEffect
         * returns false for any other value.
         */
        static final int TASK_TYPE_ONCE = 1;
        static final int TASK_TYPE_LOPE = 2;

        /**
         * 24 × 3600 × 1000 = 86,400,000 milliseconds; the trailing L makes the last multiplication
         * long.
         */
        static final long DAY_TIME_MILLIS = 24 * 3600 * 1000L;

        private String country;
        private long expireTime;
        private String groupCode;
        private int id;
        private String lang;
        private String name;
        private int order;
        private long startTime;
        private int taskType;//任务送型：1.一次任务
        //2.周期任务
        private String templateCode;
        private int type; //关联的类型
        private String week; // weekDays String 1:执行,0:不执行,顺序从周一开始，如 0010100 : 周三 周五生效

        // Both calendars are moved to the same date, so only the time of day is compared
        private static boolean compareTimeInDay(long time1, long time2) {
            Calendar Cal1 = Calendar.getInstance();
            Cal1.setTimeInMillis(time1);
            Calendar Cal2 = Calendar.getInstance();
            Cal2.setTimeInMillis(time2);

            // set(0, 0, 0) sets year 0, January and day 0; a lenient Calendar rolls day 0 back to
            // the prior month's last day, but both calendars land on the same date, leaving hour,
            // minute, second and millisecond to decide the comparison.
            Cal1.set(0, 0, 0);
            Cal2.set(0, 0, 0);

            // Strict comparison, so equal times of day give false; e.g. time1 at 09:30 and time2
            // at 09:00 on any dates give true, and swapped they give false.
            return Cal1.getTimeInMillis() > Cal2.getTimeInMillis();
        }

        /**
         * A null bean gives false, and a one-time bean depends only on its own window. Any other
         * bean must be active now and must not be overridden by a different, currently active
         * one-time bean in list with the same non-empty templateCode; list must be non-null on
         * that path.
         */
        public static boolean isEffectInGroup(OrderBean orderBean, List<OrderBean> list) {
            if (orderBean == null) {
                return false;
            }
            int typeByCode = orderBean.getTaskType();
            if (typeByCode == TASK_TYPE_ONCE) {
                return orderBean.isCurrentEffect();
            }

            if (!orderBean.isCurrentEffect()) {
                return false;
            }

            // Null entries are skipped, and so are beans equal to orderBean over all fields, which
            // count as itself, so an exact duplicate in the list never overrides it.
            for (OrderBean bean : list) {
                if (bean != null
                        && !TextUtils.isEmpty(bean.templateCode)
                        && bean.templateCode.equals(orderBean.templateCode)
                        && !orderBean.equals(bean)
                        && bean.getTaskType() == TASK_TYPE_ONCE
                        && bean.isCurrentEffect()) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            OrderBean orderBean = (OrderBean) o;
            // Compares all twelve fields, the same set hashCode uses, so equal beans hash alike in
            // sets and maps.
            return expireTime == orderBean.expireTime &&
                    id == orderBean.id &&
                    order == orderBean.order &&
                    startTime == orderBean.startTime &&
                    taskType == orderBean.taskType &&
                    type == orderBean.type &&
                    Objects.equals(country, orderBean.country) &&
                    Objects.equals(groupCode, orderBean.groupCode) &&
                    Objects.equals(lang, orderBean.lang) &&
                    Objects.equals(name, orderBean.name) &&
                    Objects.equals(templateCode, orderBean.templateCode) &&
                    Objects.equals(week, orderBean.week);
        }

        public String getCountry() {
            return country;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public int getId() {
            return id;
        }

        public String getLang() {
            return lang;
        }

        public String getName() {
            return name;
        }

        public int getOrder() {
            return order;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getTaskType() {
            return taskType;
        }

        public String getTemplateCode() {
            return templateCode;
        }

        public int getType() {
            return type;
        }

        public String getWeek() {
            return week;
        }

        @Override
        public int hashCode() {
            return Objects.hash(country, expireTime, groupCode, id, lang, name, order, startTime, taskType, templateCode, type, week);
        }

        /**
         * Reads the clock, so the answer can change between calls. One-time: startTime <= now <=
         * expireTime, both ends inclusive. Periodic: now's time of day must be strictly after
         * startTime's and not after expireTime's, so a window such as 22:00 to 02:00 that crosses
         * midnight never passes; today's weekday must then be '1' in week.
         */
        public boolean isCurrentEffect() {
            long now = System.currentTimeMillis();
            if (taskType == TASK_TYPE_ONCE) {
                return now >= startTime && now <= expireTime;
            }
            if (taskType == TASK_TYPE_LOPE) {
                if (!compareTimeInDay(now, startTime) || compareTimeInDay(now, expireTime)) {
                    return false;
                }
                Calendar c = Calendar.getInstance();
                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; adding 5 and taking mod 7
                // gives Monday 0 through Sunday 6 to match week. Example: Wednesday is 4, (4 + 5)
                // % 7 = 2, and "0010100" has '1' there.
                int day = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                // A missing or too short week string fails, e.g. "001" on a Friday, whose index is
                // 4.
                if (TextUtils.isEmpty(week) || week.length() <= day) {
                    return false;
                }
                return '1' == week.charAt(day);
                //本周几生效
            }
            return false;


        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTaskType(int taskType) {
            this.taskType = taskType;
        }

        public void setTemplateCode(String templateCode) {
            this.templateCode = templateCode;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        @Override
        public String toString() {
            return "OrderBean{" +
                    "country='" + country + '\'' +
                    ", expireTime=" + expireTime +
                    ", groupCode='" + groupCode + '\'' +
                    ", id=" + id +
                    ", lang='" + lang + '\'' +
                    ", name='" + name + '\'' +
                    ", order=" + order +
                    ", startTime=" + startTime +
                    ", taskType=" + taskType +
                    ", templateCode='" + templateCode + '\'' +
                    ", type=" + type +
                    ", week='" + week + '\'' +
                    '}';
        }
    }
}
