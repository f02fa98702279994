// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.components.Legend): the legend at the
// chart's bottom left, one form (a square in the line's colour, or none) and label per line.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, SQUARE
    }

    private LegendForm form = LegendForm.SQUARE;

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }
}
