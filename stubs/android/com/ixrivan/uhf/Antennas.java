// Stand-in for the vendor UHF wrapper's Antennas (com.ixrivan.uhf, not served by any registry
// here): which of the reader's eight antennas are in use (RfidReader.setAntennas).
package com.ixrivan.uhf;

public class Antennas {
    private boolean ant1;
    private boolean ant2;
    private boolean ant3;
    private boolean ant4;
    private boolean ant5;
    private boolean ant6;
    private boolean ant7;
    private boolean ant8;

    public boolean isAnt1() {
        return ant1;
    }

    public boolean isAnt2() {
        return ant2;
    }

    public boolean isAnt3() {
        return ant3;
    }

    public boolean isAnt4() {
        return ant4;
    }

    public boolean isAnt5() {
        return ant5;
    }

    public boolean isAnt6() {
        return ant6;
    }

    public boolean isAnt7() {
        return ant7;
    }

    public boolean isAnt8() {
        return ant8;
    }

    public void setAnt1(boolean ant1) {
        this.ant1 = ant1;
    }
}
