/*
 * Bundles the text and limits for one input prompt: title, hint, starting content, a regex and
 * length bounds.
 */
package com.zallaro.ixlarix.bean;

public class CommonInputParam {
  public String title;
  public String hint;
  public String content;
  public String regex;
  public int minInputLength;
  public int maxInputLength;
  public boolean isAllowFirstAndEndContainsSpace;

  /**
   * Sets only the display text, so regex stays null, both lengths stay 0 and the space flag stays
   * false.
   */
  public CommonInputParam(String title, String hint, String content) {
    this.title = title;
    this.hint = hint;
    this.content = content;
  }

  /**
   * Sets the validation rules but leaves hint null and the space flag false.
   */
  public CommonInputParam(String title, String content, String regex, int minInputLength, int maxInputLength) {
    this.title = title;
    this.content = content;
    this.regex = regex;
    this.minInputLength = minInputLength;
    this.maxInputLength = maxInputLength;
  }
}
