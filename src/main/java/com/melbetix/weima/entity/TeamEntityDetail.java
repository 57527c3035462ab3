/*
 * Extends TeamEntity with four detail values: whether the team is the user's own, its total member
 * count, its relative distance and its total mileage. Because the base class is Serializable,
 * these fields are serialized together with the inherited ones. Like the base fields, they default
 * to false or 0 when never set.
 */
package com.melbetix.weima.entity;

import java.io.Serializable;

/**
 * Detailed information of a team.
 * In addition to what's in base class, it holds isMyTeam, totalMembers,
 * relativeDistance and totalMileage.
 */
public class TeamEntityDetail extends TeamEntity implements Serializable {

    private boolean isMyTeam;
    private int totalMembers;
    private double relativeDistance;
    private double totalMileage;

    /**
     * The getter isMyTeam and the setter setIsMyTeam do not share one bean property name, so tools
     * that pair accessors by name see them as different properties.
     */
    public boolean isMyTeam() {
        return isMyTeam;
    }

    public void setIsMyTeam(boolean isMyTeam) {
        this.isMyTeam = isMyTeam;
    }

    public int getTotalMembers() {
        return totalMembers;
    }

    public void setTotalMembers(int totalMembers) {
        this.totalMembers = totalMembers;
    }

    public double getRelativeDistance() {
        return relativeDistance;
    }

    public void setRelativeDistance(double relativeDistance) {
        this.relativeDistance = relativeDistance;
    }

    public double getTotalMileage() {
        return totalMileage;
    }

    public void setTotalMileage(double totalMileage) {
        this.totalMileage = totalMileage;
    }

    @Override
    public String toString() {
        // The result is the base TeamEntity{...} text followed directly by TeamEntityDetail{...},
        // with no separator between them.
        return super.toString() +
                "TeamEntityDetail{" +
                "isMyTeam=" + isMyTeam +
                ", totalMembers=" + totalMembers +
                ", relativeDistance=" + relativeDistance +
                ", totalMileage=" + totalMileage +
                '}';
    }
}
