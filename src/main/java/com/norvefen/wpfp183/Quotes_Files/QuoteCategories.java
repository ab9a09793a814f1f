/*
 * Holds the category names as public static strings. Quote.getQuotes compares against them with
 * equals, so changing a value here changes which text selects that category.
 */
package com.norvefen.wpfp183.Quotes_Files;

public class QuoteCategories {

    public static String myQuotes = "MyQuotes";
    public static String birthDay = "BirthDay";
    public static String wedding = "Wedding";
    public static String anniversary = "Anniversary";
    public static String vacation = "Vacation";
    public static String love = "Love";
    public static String friends = "Friends";
    public static String family = "Family";
    public static String famous = "Famous";
    public static String funny = "Funny";
    public static String festival = "Festival";
    public static String season = "Season";
}
