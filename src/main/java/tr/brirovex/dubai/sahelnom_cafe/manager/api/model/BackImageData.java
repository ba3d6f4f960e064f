package tr.brirovex.dubai.sahelnom_cafe.manager.api.model;

/**
 * Element type of lists the category and product screens declare but never fill.
 */
public class BackImageData {
}
