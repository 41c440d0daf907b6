package com.ralnoro.metadata;

/** The ConfiguredComponent metadata type. */
public interface ConfiguredComponent extends DeployedComponent {
}
