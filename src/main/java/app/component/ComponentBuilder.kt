package app.component

/**
 * What the scope manager builds scope components from: app/di/ComponentHolder.java, which holds
 * the SDK's app component.
 */
interface ComponentBuilder
