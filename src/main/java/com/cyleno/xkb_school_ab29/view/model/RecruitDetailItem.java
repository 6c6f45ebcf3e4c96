/*
 * Holds the full record of one job posting parsed from JSON, from company and place through pay,
 * age and degree requirements to the contact number; every field is read-only after construction.
 */
package com.cyleno.xkb_school_ab29.view.model;

import org.json.JSONObject;

/**
 * @类描述：招聘详情
 */
public class RecruitDetailItem {
    private String name;
    private String companyName;
    private String updated_at;
    private String province;
    private String city;
    private String work;
    private String people;
    private String salary;
    private String age;
    private String degree;
    private String detail;
    private String telephone_number;

    /**
     * Each optString call falls back to a default instead of throwing, so a response missing, say,
     * salary still yields an item.
     */
    public RecruitDetailItem(JSONObject jsonObject) {
        this.name = jsonObject.optString("name");
        // company_name is the only key renamed to camelCase; updated_at and telephone_number keep
        // their JSON spelling in both field and getter.
        this.companyName = jsonObject.optString("company_name");
        this.updated_at = jsonObject.optString("updated_at");
        this.province = jsonObject.optString("province");
        this.city = jsonObject.optString("city");
        this.work = jsonObject.optString("work");
        this.people = jsonObject.optString("people");
        this.salary = jsonObject.optString("salary");
        this.age = jsonObject.optString("age");
        this.degree = jsonObject.optString("degree");
        this.detail = jsonObject.optString("detail");
        this.telephone_number = jsonObject.optString("telephone_number");
    }

    public String getName() {
        return name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getWork() {
        return work;
    }

    public String getPeople() {
        return people;
    }

    public String getSalary() {
        return salary;
    }

    public String getAge() {
        return age;
    }

    public String getDegree() {
        return degree;
    }

    public String getDetail() {
        return detail;
    }

    public String getTelephone_number() {
        return telephone_number;
    }
}
