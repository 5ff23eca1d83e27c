/*
 * Carries a package name and an int action; Lombok adds a no-arg and a (packageName, action)
 * constructor, plus equality and toString.
 */
package com.tormeren.dratatro.event;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class PackageEvent {
    public String packageName;
    public int action;
}
