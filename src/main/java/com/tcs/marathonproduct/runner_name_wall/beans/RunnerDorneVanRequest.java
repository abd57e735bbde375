/*
 * Immutable request carrying a runner's name, phonetic name, location, finish time and uuid for
 * one marathon. The constructor sets each final field once, and the getters return them unchanged.
 */
package com.tcs.marathonproduct.runner_name_wall.beans;

public final class RunnerDorneVanRequest {
    public final String marathonName;
    public final String name;
    public final String location;
    /**
     * The finish time is a plain string; no format is checked or parsed here.
     */
    public final String finishtime;
    public final String phoneticname;
    public final String uuid;

    public final String getMarathonName() {
        return this.marathonName;
    }

    public final String getName() {
        return this.name;
    }

    public final String getLocation() {
        return this.location;
    }

    public final String getFinishtime() {
        return this.finishtime;
    }

    public final String getPhoneticname() {
        return this.phoneticname;
    }

    public final String getUuid() {
        return this.uuid;
    }

    /**
     * Six strings are passed by position, so two swapped arguments still compile, and each value
     * is stored as given, including null.
     */
    public RunnerDorneVanRequest(String marathonName, String name, String location, String finishtime, String phoneticname, String uuid) {
        super();
        this.marathonName = marathonName;
        this.name = name;
        this.location = location;
        this.finishtime = finishtime;
        this.phoneticname = phoneticname;
        this.uuid = uuid;
    }
}
