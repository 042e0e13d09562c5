package app.core;

/**
 * A screen part that shows a template: it names the template by id and records the version it
 * loaded.
 */
public interface TemplateProvider {
}
