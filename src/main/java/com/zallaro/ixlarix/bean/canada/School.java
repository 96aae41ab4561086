/*
 * Extends SchoolBase with further school figures as ints, plus the strings other and schoolId.
 */
package com.zallaro.ixlarix.bean.canada;

import com.zallaro.ixlarix.bean.SchoolBase;

/**
 * 相关学校
 */

public class School extends SchoolBase {
    public String other;
    public String schoolId;
    public int average;
    public int avginc;
    public int enrollment;
    public int esl;
    public int immersion;
    public int specialneeds;
}
