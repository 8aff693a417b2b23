/*
 * Holds a share of play time for each of seven classes, parsed with Gson from keys such as
 * demon-hunter, and turns those raw values into percentages on first read. Every double getter and
 * getClassMostTimePlayed(Context) first runs calculateTimePlayedIfNecesary. That method uses
 * classMostTimePlayed both as its result and as the sign that the conversion has happened. Setters
 * store values as given and neither undo nor redo that conversion.
 */
package com.ixvario.diablo3.model;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.ixvario.commons.util.Utils;
import com.ixvario.diablo3.R;

import lombok.Getter;
import lombok.Setter;

import org.parceler.Parcel;

@Parcel(Parcel.Serialization.BEAN)
public class TimePlayed {

    @Getter
    @Setter
    private double wizard;

    @SerializedName("demon-hunter")
    @Getter
    @Setter
    private double demonHunter;

    @Getter
    @Setter
    private double monk;

    @SerializedName("witch-doctor")
    @Getter
    @Setter
    private double witchDoctor;

    @Getter
    @Setter
    private double crusader;

    @Getter
    @Setter
    private double necromancer;

    @Getter
    @Setter
    private double barbarian;

    /**
     * This field is empty until the calculation runs. Once it has a value, the double fields are
     * taken to be percentages already.
     */
    @Getter
    @Setter
    private String classMostTimePlayed;

    // Picks the class with the top relative value (1.0) and turns all values into percentages
    private void calculateTimePlayedIfNecesary() {
        if (!Utils.hasValue(classMostTimePlayed)) {
            // Checks run from barbarian first to necromancer last, so if several classes equal 1.0
            // the earliest one is chosen.
            if (barbarian == 1D) {
                classMostTimePlayed = "barbarian";
            } else if (demonHunter == 1D) {
                classMostTimePlayed = "demon-hunter";
            } else if (monk == 1D) {
                classMostTimePlayed = "monk";
            } else if (witchDoctor == 1D) {
                classMostTimePlayed = "witch-doctor";
            } else if (wizard == 1D) {
                classMostTimePlayed = "wizard";
            } else if (crusader == 1D) {
                classMostTimePlayed = "crusader";
            } else if (necromancer == 1D) {
                classMostTimePlayed = "necromancer";
            } else {
                classMostTimePlayed = "";
            }

            // Example: barbarian 1.0, wizard 0.5, monk 0.5 and the rest 0 give a total of 2.0, so
            // barbarian becomes 50, wizard 25 and monk 25. If all seven are 0, each division is
            // 0/0 and yields NaN.
            double total = crusader + barbarian + demonHunter + monk + witchDoctor + wizard + necromancer;
            barbarian = (barbarian * 100D) / total;
            demonHunter = (demonHunter * 100D) / total;
            monk = (monk * 100D) / total;
            witchDoctor = (witchDoctor * 100D) / total;
            wizard = (wizard * 100D) / total;
            necromancer = (necromancer * 100D) / total;
            crusader = (crusader * 100D) / total;
        }
    }

    public String getClassMostTimePlayed(Context context) {
        calculateTimePlayedIfNecesary();
        // Maps the stored key to its localized label through the string resources. Any other
        // value, including an empty one, yields an empty string.
        return classMostTimePlayed
                .equals("barbarian") ? context.getResources().getString(R.string.career_classes_barbarian_label) : classMostTimePlayed
                .equals("demon-hunter") ? context.getResources().getString(R.string.career_classes_demonhunter_label)
                : classMostTimePlayed
                        .equals("monk") ? context.getResources().getString(R.string.career_classes_monk_label) : classMostTimePlayed
                        .equals("witch-doctor") ? context.getResources().getString(R.string.career_classes_withdoctor_label)
                        : classMostTimePlayed
                                .equals("wizard") ? context.getResources().getString(R.string.career_classes_wizard_label) : classMostTimePlayed.equals("necromancer") ? context.getResources().getString(R.string.career_classes_necromancer_label) : classMostTimePlayed.equals("crusader") ? context.getResources().getString(R.string.career_classes_crusader_label) : "";
    }

    public double getBarbarian() {
        calculateTimePlayedIfNecesary();
        return barbarian;
    }

    public double getCrusader() {
        calculateTimePlayedIfNecesary();
        return crusader;
    }

    public double getDemonHunter() {
        calculateTimePlayedIfNecesary();
        return demonHunter;
    }

    public double getMonk() {
        calculateTimePlayedIfNecesary();
        return monk;
    }

    public double getWitchDoctor() {
        calculateTimePlayedIfNecesary();
        return witchDoctor;
    }

    public double getNecromancer() {
        calculateTimePlayedIfNecesary();
        return necromancer;
    }

    public double getWizard() {
        calculateTimePlayedIfNecesary();
        return wizard;
    }
}
