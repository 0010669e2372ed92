package cn.selnolin.cloud;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class HWDrawPathModelOuterClass {
    private static final Descriptors.Descriptor internal_static_cn_selnolin_cloud_Canvas_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_selnolin_cloud_Canvas_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_cn_selnolin_cloud_DrawPath_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_selnolin_cloud_DrawPath_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_cn_selnolin_cloud_HWDrawPathModel_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_selnolin_cloud_HWDrawPathModel_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_cn_selnolin_cloud_HWDrawPath_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_selnolin_cloud_HWDrawPath_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_cn_selnolin_cloud_PathModel_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_cn_selnolin_cloud_PathModel_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] strings = {"\n\u0015HWDrawPathModel.proto\u0012\rcn.ugee.cloud\"t\n\u000fHWDrawPathModel\u0012\f\n\u0004uuid\u0018\u0001 \u0001(\t\u0012%\n\u0006canvas\u0018\u0002 \u0001(\u000b2\u0015.cn.ugee.cloud.Canvas\u0012,\n\tdrawPaths\u0018\u0003 \u0003(\u000b2\u0019.cn.ugee.cloud.HWDrawPath\"'\n\u0006Canvas\u0012\r\n\u0005width\u0018\u0001 \u0001(\r\u0012\u000e\n\u0006height\u0018\u0002 \u0001(\r\"i\n\nHWDrawPath\u0012\u000e\n\u0006userId\u0018\u0001 \u0001(\r\u0012\u0010\n\bdeviceId\u0018\u0002 \u0001(\t\u0012\r\n\u0005penId\u0018\u0003 \u0001(\t\u0012*\n\tdrawPaths\u0018\u0004 \u0003(\u000b2\u0017.cn.ugee.cloud.DrawPath\"\u0095\u0001\n\bDrawPath\u0012\r\n\u0005color\u0018\u0001 \u0001(\r\u0012\r\n\u0005width\u0018\u0002 \u0001(\u0002\u0012\f\n\u0004time\u0018\u0003 \u0001(\r\u0012\u001f\n\u0003pen\u0018\u0004 \u0001(\u000e2\u0012.cn.ugee.cloud.Pen\u0012\u0013\n\u000bmaxPressure\u0018\u0005 \u0001(\r\u0012'\n\u0005paths\u0018\u0006 \u0003(\u000b2\u0018.cn.ugee.cloud.PathModel\"c\n\tPathModel\u0012\t\n\u0001x\u0018\u0001 \u0001(\u0002\u0012\t\n\u0001y\u0018\u0002 \u0001(\u0002\u0012\t\n\u0001p\u0018\u0003 \u0001(\r\u0012\u001f\n\u0001s\u0018\u0004 \u0001(\u000e2\u0014.cn.ugee.cloud.State\u0012\t\n\u0001t\u0018\u0005 \u0001(\r\u0012\t\n\u0001b\u0018\u0006 \u0001(\f*%\n\u0003Pen\u0012\u0007\n\u0003pen\u0010\u0000\u0012\n\n\u0006pencil\u0010\u0001\u0012\t\n\u0005brush\u0010\u0002*4\n\u0005State\u0012\u0007\n\u0003def\u0010\u0000\u0012\u000b\n\u0007writing\u0010\u0001\u0012\n\n\u0006leaves\u0010\u0002\u0012\t\n\u0005hover\u0010\u0003b\u0006proto3"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strings, new Descriptors.FileDescriptor[0]);
        internal_static_cn_selnolin_cloud_HWDrawPathModel_descriptor = getDescriptor().getMessageTypes().get(0);
        String[] strings1 = {"Uuid", "Canvas", "DrawPaths"};
        internal_static_cn_selnolin_cloud_HWDrawPathModel_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_cn_selnolin_cloud_HWDrawPathModel_descriptor, strings1);
        internal_static_cn_selnolin_cloud_Canvas_descriptor = getDescriptor().getMessageTypes().get(1);
        String[] strings2 = {"Width", "Height"};
        internal_static_cn_selnolin_cloud_Canvas_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_cn_selnolin_cloud_Canvas_descriptor, strings2);
        internal_static_cn_selnolin_cloud_HWDrawPath_descriptor = getDescriptor().getMessageTypes().get(2);
        String[] strings3 = {"UserId", "DeviceId", "PenId", "DrawPaths"};
        internal_static_cn_selnolin_cloud_HWDrawPath_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_cn_selnolin_cloud_HWDrawPath_descriptor, strings3);
        internal_static_cn_selnolin_cloud_DrawPath_descriptor = getDescriptor().getMessageTypes().get(3);
        String[] strings4 = {"Color", "Width", "Time", "Pen", "MaxPressure", "Paths"};
        internal_static_cn_selnolin_cloud_DrawPath_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_cn_selnolin_cloud_DrawPath_descriptor, strings4);
        internal_static_cn_selnolin_cloud_PathModel_descriptor = getDescriptor().getMessageTypes().get(4);
        String[] strings5 = {"X", "Y", "P", "S", "T", "B"};
        internal_static_cn_selnolin_cloud_PathModel_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_cn_selnolin_cloud_PathModel_descriptor, strings5);
    }

    private HWDrawPathModelOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
        registerAllExtensions((ExtensionRegistryLite) extensionRegistry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite extensionRegistryLite) {
    }

    /**
     * Protobuf type {@code cn.selnolin.cloud.Canvas}
     */
    public static final class Canvas extends GeneratedMessageV3 implements CanvasOrBuilder {
        public static final int WIDTH_FIELD_NUMBER = 1;
        public static final int HEIGHT_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final HWDrawPathModelOuterClass.Canvas DEFAULT_INSTANCE = new HWDrawPathModelOuterClass.Canvas();
        private static final Parser<HWDrawPathModelOuterClass.Canvas> PARSER = new AbstractParser<HWDrawPathModelOuterClass.Canvas>() {
            public HWDrawPathModelOuterClass.Canvas parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new HWDrawPathModelOuterClass.Canvas(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int width_;
        private int height_;

        private Canvas(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Canvas() {
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_Canvas_descriptor;
        }

        public static HWDrawPathModelOuterClass.Canvas getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static HWDrawPathModelOuterClass.Canvas parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.Canvas parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.Canvas parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.Canvas parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.Canvas parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.Canvas parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.Canvas parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.Canvas parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.Canvas parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.Canvas parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.Canvas parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.Canvas parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.Canvas.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static HWDrawPathModelOuterClass.Canvas.Builder newBuilder(HWDrawPathModelOuterClass.Canvas prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Parser<HWDrawPathModelOuterClass.Canvas> parser() {
            return PARSER;
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new HWDrawPathModelOuterClass.Canvas();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Canvas(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 8) {
                            this.width_ = input.readUInt32();
                            continue;
                        }

                        if (tag == 16) {
                            this.height_ = input.readUInt32();
                            continue;
                        }

                        if (this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            continue;
                        }
                    }

                    done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return internal_static_cn_selnolin_cloud_Canvas_fieldAccessorTable.ensureFieldAccessorsInitialized(HWDrawPathModelOuterClass.Canvas.class, HWDrawPathModelOuterClass.Canvas.Builder.class);
        }

        public int getWidth() {
            return this.width_;
        }

        public int getHeight() {
            return this.height_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.width_ != 0) {
                output.writeUInt32(1, this.width_);
            }

            if (this.height_ != 0) {
                output.writeUInt32(2, this.height_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.width_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.width_);
                }

                if (this.height_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(2, this.height_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof HWDrawPathModelOuterClass.Canvas)) {
                return super.equals(obj);
            } else {
                HWDrawPathModelOuterClass.Canvas other = (HWDrawPathModelOuterClass.Canvas) obj;
                if (this.getWidth() != other.getWidth()) {
                    return false;
                } else if (this.getHeight() != other.getHeight()) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getWidth();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getHeight();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public HWDrawPathModelOuterClass.Canvas.Builder newBuilderForType() {
            return newBuilder();
        }

        public HWDrawPathModelOuterClass.Canvas.Builder toBuilder() {
            return DEFAULT_INSTANCE == this ? new HWDrawPathModelOuterClass.Canvas.Builder() : (new HWDrawPathModelOuterClass.Canvas.Builder()).mergeFrom(this);
        }

        protected HWDrawPathModelOuterClass.Canvas.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new HWDrawPathModelOuterClass.Canvas.Builder(parent);
        }

        public Parser<HWDrawPathModelOuterClass.Canvas> getParserForType() {
            return PARSER;
        }

        public HWDrawPathModelOuterClass.Canvas getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code cn.selnolin.cloud.Canvas}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<HWDrawPathModelOuterClass.Canvas.Builder> implements HWDrawPathModelOuterClass.CanvasOrBuilder {
            private int width_;
            private int height_;

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_Canvas_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_Canvas_fieldAccessorTable.ensureFieldAccessorsInitialized(HWDrawPathModelOuterClass.Canvas.class, HWDrawPathModelOuterClass.Canvas.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                boolean forceBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public HWDrawPathModelOuterClass.Canvas.Builder clear() {
                super.clear();
                this.width_ = 0;
                this.height_ = 0;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_Canvas_descriptor;
            }

            public HWDrawPathModelOuterClass.Canvas getDefaultInstanceForType() {
                return HWDrawPathModelOuterClass.Canvas.getDefaultInstance();
            }

            public HWDrawPathModelOuterClass.Canvas build() {
                HWDrawPathModelOuterClass.Canvas result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public HWDrawPathModelOuterClass.Canvas buildPartial() {
                HWDrawPathModelOuterClass.Canvas result = new HWDrawPathModelOuterClass.Canvas(this);
                result.width_ = this.width_;
                result.height_ = this.height_;
                this.onBuilt();
                return result;
            }

            public HWDrawPathModelOuterClass.Canvas.Builder clone() {
                return super.clone();
            }

            public HWDrawPathModelOuterClass.Canvas.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public HWDrawPathModelOuterClass.Canvas.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public HWDrawPathModelOuterClass.Canvas.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public HWDrawPathModelOuterClass.Canvas.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public HWDrawPathModelOuterClass.Canvas.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public HWDrawPathModelOuterClass.Canvas.Builder mergeFrom(Message other) {
                if (other instanceof HWDrawPathModelOuterClass.Canvas) {
                    return this.mergeFrom((HWDrawPathModelOuterClass.Canvas) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public HWDrawPathModelOuterClass.Canvas.Builder mergeFrom(HWDrawPathModelOuterClass.Canvas other) {
                if (other == HWDrawPathModelOuterClass.Canvas.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getWidth() != 0) {
                        this.setWidth(other.getWidth());
                    }

                    if (other.getHeight() != 0) {
                        this.setHeight(other.getHeight());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public HWDrawPathModelOuterClass.Canvas.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                HWDrawPathModelOuterClass.Canvas parsedMessage = null;

                try {
                    parsedMessage = (HWDrawPathModelOuterClass.Canvas) HWDrawPathModelOuterClass.Canvas.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (HWDrawPathModelOuterClass.Canvas) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getWidth() {
                return this.width_;
            }

            public HWDrawPathModelOuterClass.Canvas.Builder setWidth(int value) {
                this.width_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.Canvas.Builder clearWidth() {
                this.width_ = 0;
                this.onChanged();
                return this;
            }

            public int getHeight() {
                return this.height_;
            }

            public HWDrawPathModelOuterClass.Canvas.Builder setHeight(int value) {
                this.height_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.Canvas.Builder clearHeight() {
                this.height_ = 0;
                this.onChanged();
                return this;
            }

            public final HWDrawPathModelOuterClass.Canvas.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final HWDrawPathModelOuterClass.Canvas.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Protobuf type {@code cn.selnolin.cloud.DrawPath}
     */
    public static final class DrawPath extends GeneratedMessageV3 implements HWDrawPathModelOuterClass.DrawPathOrBuilder {
        public static final int COLOR_FIELD_NUMBER = 1;
        public static final int WIDTH_FIELD_NUMBER = 2;
        public static final int TIME_FIELD_NUMBER = 3;
        public static final int PEN_FIELD_NUMBER = 4;
        public static final int MAXPRESSURE_FIELD_NUMBER = 5;
        public static final int PATHS_FIELD_NUMBER = 6;
        private static final long serialVersionUID = 0L;
        private static final HWDrawPathModelOuterClass.DrawPath DEFAULT_INSTANCE = new HWDrawPathModelOuterClass.DrawPath();
        private static final Parser<HWDrawPathModelOuterClass.DrawPath> PARSER = new AbstractParser<HWDrawPathModelOuterClass.DrawPath>() {
            public HWDrawPathModelOuterClass.DrawPath parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new HWDrawPathModelOuterClass.DrawPath(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int color_;
        private float width_;
        private int time_;
        private int pen_;
        private int maxPressure_;
        private List<HWDrawPathModelOuterClass.PathModel> paths_;

        private DrawPath(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private DrawPath() {
            this.pen_ = 0;
            this.paths_ = Collections.emptyList();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_DrawPath_descriptor;
        }

        public static HWDrawPathModelOuterClass.DrawPath getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static HWDrawPathModelOuterClass.DrawPath parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.DrawPath parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.DrawPath parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.DrawPath parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.DrawPath parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.DrawPath parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.DrawPath parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.DrawPath parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.DrawPath parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.DrawPath parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.DrawPath parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.DrawPath parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.DrawPath.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static HWDrawPathModelOuterClass.DrawPath.Builder newBuilder(HWDrawPathModelOuterClass.DrawPath prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Parser<HWDrawPathModelOuterClass.DrawPath> parser() {
            return PARSER;
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new HWDrawPathModelOuterClass.DrawPath();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private DrawPath(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;

                while (!done) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        switch (tag) {
                            case 8:
                                this.color_ = input.readUInt32();
                                break;
                            case 21:
                                this.width_ = input.readFloat();
                                break;
                            case 24:
                                this.time_ = input.readUInt32();
                                break;
                            case 32:
                                this.pen_ = input.readEnum();
                                break;
                            case 40:
                                this.maxPressure_ = input.readUInt32();
                                break;
                            case 50:
                                if ((mutable_bitField0_ & 1) == 0) {
                                    this.paths_ = new ArrayList();
                                    mutable_bitField0_ |= 1;
                                }

                                this.paths_.add(input.readMessage(HWDrawPathModelOuterClass.PathModel.parser(), extensionRegistry));
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 1) != 0) {
                    this.paths_ = Collections.unmodifiableList(this.paths_);
                }

                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_DrawPath_fieldAccessorTable.ensureFieldAccessorsInitialized(HWDrawPathModelOuterClass.DrawPath.class, HWDrawPathModelOuterClass.DrawPath.Builder.class);
        }

        public int getColor() {
            return this.color_;
        }

        public float getWidth() {
            return this.width_;
        }

        public int getTime() {
            return this.time_;
        }

        public int getPenValue() {
            return this.pen_;
        }

        public HWDrawPathModelOuterClass.Pen getPen() {
            HWDrawPathModelOuterClass.Pen result = HWDrawPathModelOuterClass.Pen.valueOf(this.pen_);
            return result == null ? HWDrawPathModelOuterClass.Pen.UNRECOGNIZED : result;
        }

        public int getMaxPressure() {
            return this.maxPressure_;
        }

        public List<HWDrawPathModelOuterClass.PathModel> getPathsList() {
            return this.paths_;
        }

        public List<? extends HWDrawPathModelOuterClass.PathModelOrBuilder> getPathsOrBuilderList() {
            return this.paths_;
        }

        public int getPathsCount() {
            return this.paths_.size();
        }

        public HWDrawPathModelOuterClass.PathModel getPaths(int index) {
            return this.paths_.get(index);
        }

        public HWDrawPathModelOuterClass.PathModelOrBuilder getPathsOrBuilder(int index) {
            return this.paths_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.color_ != 0) {
                output.writeUInt32(1, this.color_);
            }

            if (this.width_ != 0.0F) {
                output.writeFloat(2, this.width_);
            }

            if (this.time_ != 0) {
                output.writeUInt32(3, this.time_);
            }

            if (this.pen_ != HWDrawPathModelOuterClass.Pen.pen.getNumber()) {
                output.writeEnum(4, this.pen_);
            }

            if (this.maxPressure_ != 0) {
                output.writeUInt32(5, this.maxPressure_);
            }

            for (int i = 0; i < this.paths_.size(); ++i) {
                output.writeMessage(6, this.paths_.get(i));
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.color_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.color_);
                }

                if (this.width_ != 0.0F) {
                    size += CodedOutputStream.computeFloatSize(2, this.width_);
                }

                if (this.time_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(3, this.time_);
                }

                if (this.pen_ != HWDrawPathModelOuterClass.Pen.pen.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(4, this.pen_);
                }

                if (this.maxPressure_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(5, this.maxPressure_);
                }

                for (int i = 0; i < this.paths_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(6, this.paths_.get(i));
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof HWDrawPathModelOuterClass.DrawPath)) {
                return super.equals(obj);
            } else {
                HWDrawPathModelOuterClass.DrawPath other = (HWDrawPathModelOuterClass.DrawPath) obj;
                if (this.getColor() != other.getColor()) {
                    return false;
                } else if (Float.floatToIntBits(this.getWidth()) != Float.floatToIntBits(other.getWidth())) {
                    return false;
                } else if (this.getTime() != other.getTime()) {
                    return false;
                } else if (this.pen_ != other.pen_) {
                    return false;
                } else if (this.getMaxPressure() != other.getMaxPressure()) {
                    return false;
                } else if (!this.getPathsList().equals(other.getPathsList())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getColor();
                hash = 37 * hash + 2;
                hash = 53 * hash + Float.floatToIntBits(this.getWidth());
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getTime();
                hash = 37 * hash + 4;
                hash = 53 * hash + this.pen_;
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getMaxPressure();
                if (this.getPathsCount() > 0) {
                    hash = 37 * hash + 6;
                    hash = 53 * hash + this.getPathsList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public HWDrawPathModelOuterClass.DrawPath.Builder newBuilderForType() {
            return newBuilder();
        }

        public HWDrawPathModelOuterClass.DrawPath.Builder toBuilder() {
            return DEFAULT_INSTANCE == this ? new HWDrawPathModelOuterClass.DrawPath.Builder() : (new HWDrawPathModelOuterClass.DrawPath.Builder()).mergeFrom(this);
        }

        protected HWDrawPathModelOuterClass.DrawPath.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new HWDrawPathModelOuterClass.DrawPath.Builder(parent);
        }

        public Parser<HWDrawPathModelOuterClass.DrawPath> getParserForType() {
            return PARSER;
        }

        public HWDrawPathModelOuterClass.DrawPath getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code cn.selnolin.cloud.DrawPath}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<HWDrawPathModelOuterClass.DrawPath.Builder> implements HWDrawPathModelOuterClass.DrawPathOrBuilder {
            private int bitField0_;
            private int color_;
            private float width_;
            private int time_;
            private int pen_;
            private int maxPressure_;
            private List<HWDrawPathModelOuterClass.PathModel> paths_;
            private RepeatedFieldBuilderV3<HWDrawPathModelOuterClass.PathModel, HWDrawPathModelOuterClass.PathModel.Builder, HWDrawPathModelOuterClass.PathModelOrBuilder> pathsBuilder_;

            private Builder() {
                this.pen_ = 0;
                this.paths_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.pen_ = 0;
                this.paths_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_DrawPath_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_DrawPath_fieldAccessorTable.ensureFieldAccessorsInitialized(HWDrawPathModelOuterClass.DrawPath.class, HWDrawPathModelOuterClass.DrawPath.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    this.getPathsFieldBuilder();
                }

            }

            public HWDrawPathModelOuterClass.DrawPath.Builder clear() {
                super.clear();
                this.color_ = 0;
                this.width_ = 0.0F;
                this.time_ = 0;
                this.pen_ = 0;
                this.maxPressure_ = 0;
                if (this.pathsBuilder_ == null) {
                    this.paths_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.pathsBuilder_.clear();
                }

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_DrawPath_descriptor;
            }

            public HWDrawPathModelOuterClass.DrawPath getDefaultInstanceForType() {
                return HWDrawPathModelOuterClass.DrawPath.getDefaultInstance();
            }

            public HWDrawPathModelOuterClass.DrawPath build() {
                HWDrawPathModelOuterClass.DrawPath result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public HWDrawPathModelOuterClass.DrawPath buildPartial() {
                HWDrawPathModelOuterClass.DrawPath result = new HWDrawPathModelOuterClass.DrawPath(this);
                result.color_ = this.color_;
                result.width_ = this.width_;
                result.time_ = this.time_;
                result.pen_ = this.pen_;
                result.maxPressure_ = this.maxPressure_;
                if (this.pathsBuilder_ == null) {
                    if ((this.bitField0_ & 1) != 0) {
                        this.paths_ = Collections.unmodifiableList(this.paths_);
                        this.bitField0_ &= -2;
                    }

                    result.paths_ = this.paths_;
                } else {
                    result.paths_ = this.pathsBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder clone() {
                return super.clone();
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder mergeFrom(Message other) {
                if (other instanceof HWDrawPathModelOuterClass.DrawPath) {
                    return this.mergeFrom((HWDrawPathModelOuterClass.DrawPath) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder mergeFrom(HWDrawPathModelOuterClass.DrawPath other) {
                if (other == HWDrawPathModelOuterClass.DrawPath.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getColor() != 0) {
                        this.setColor(other.getColor());
                    }

                    if (other.getWidth() != 0.0F) {
                        this.setWidth(other.getWidth());
                    }

                    if (other.getTime() != 0) {
                        this.setTime(other.getTime());
                    }

                    if (other.pen_ != 0) {
                        this.setPenValue(other.getPenValue());
                    }

                    if (other.getMaxPressure() != 0) {
                        this.setMaxPressure(other.getMaxPressure());
                    }

                    if (this.pathsBuilder_ == null) {
                        if (!other.paths_.isEmpty()) {
                            if (this.paths_.isEmpty()) {
                                this.paths_ = other.paths_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensurePathsIsMutable();
                                this.paths_.addAll(other.paths_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.paths_.isEmpty()) {
                        if (this.pathsBuilder_.isEmpty()) {
                            this.pathsBuilder_.dispose();
                            this.pathsBuilder_ = null;
                            this.paths_ = other.paths_;
                            this.bitField0_ &= -2;
                            this.pathsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getPathsFieldBuilder() : null;
                        } else {
                            this.pathsBuilder_.addAllMessages(other.paths_);
                        }
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                HWDrawPathModelOuterClass.DrawPath parsedMessage = null;

                try {
                    parsedMessage = (HWDrawPathModelOuterClass.DrawPath) HWDrawPathModelOuterClass.DrawPath.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (HWDrawPathModelOuterClass.DrawPath) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getColor() {
                return this.color_;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder setColor(int value) {
                this.color_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder clearColor() {
                this.color_ = 0;
                this.onChanged();
                return this;
            }

            public float getWidth() {
                return this.width_;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder setWidth(float value) {
                this.width_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder clearWidth() {
                this.width_ = 0.0F;
                this.onChanged();
                return this;
            }

            public int getTime() {
                return this.time_;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder setTime(int value) {
                this.time_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder clearTime() {
                this.time_ = 0;
                this.onChanged();
                return this;
            }

            public int getPenValue() {
                return this.pen_;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder setPenValue(int value) {
                this.pen_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.Pen getPen() {
                HWDrawPathModelOuterClass.Pen result = HWDrawPathModelOuterClass.Pen.valueOf(this.pen_);
                return result == null ? HWDrawPathModelOuterClass.Pen.UNRECOGNIZED : result;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder setPen(HWDrawPathModelOuterClass.Pen value) {
                Objects.requireNonNull(value);
                this.pen_ = value.getNumber();
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder clearPen() {
                this.pen_ = 0;
                this.onChanged();
                return this;
            }

            public int getMaxPressure() {
                return this.maxPressure_;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder setMaxPressure(int value) {
                this.maxPressure_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder clearMaxPressure() {
                this.maxPressure_ = 0;
                this.onChanged();
                return this;
            }

            private void ensurePathsIsMutable() {
                if ((this.bitField0_ & 1) == 0) {
                    this.paths_ = new ArrayList(this.paths_);
                    this.bitField0_ |= 1;
                }

            }

            public List<HWDrawPathModelOuterClass.PathModel> getPathsList() {
                return this.pathsBuilder_ == null ? Collections.unmodifiableList(this.paths_) : this.pathsBuilder_.getMessageList();
            }

            public int getPathsCount() {
                return this.pathsBuilder_ == null ? this.paths_.size() : this.pathsBuilder_.getCount();
            }

            public HWDrawPathModelOuterClass.PathModel getPaths(int index) {
                return this.pathsBuilder_ == null ? this.paths_.get(index) : this.pathsBuilder_.getMessage(index);
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder setPaths(int index, HWDrawPathModelOuterClass.PathModel value) {
                if (this.pathsBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.ensurePathsIsMutable();
                    this.paths_.set(index, value);
                    this.onChanged();
                } else {
                    this.pathsBuilder_.setMessage(index, value);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder setPaths(int index, HWDrawPathModelOuterClass.PathModel.Builder builderForValue) {
                if (this.pathsBuilder_ == null) {
                    this.ensurePathsIsMutable();
                    this.paths_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.pathsBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder addPaths(HWDrawPathModelOuterClass.PathModel value) {
                if (this.pathsBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.ensurePathsIsMutable();
                    this.paths_.add(value);
                    this.onChanged();
                } else {
                    this.pathsBuilder_.addMessage(value);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder addPaths(int index, HWDrawPathModelOuterClass.PathModel value) {
                if (this.pathsBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.ensurePathsIsMutable();
                    this.paths_.add(index, value);
                    this.onChanged();
                } else {
                    this.pathsBuilder_.addMessage(index, value);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder addPaths(HWDrawPathModelOuterClass.PathModel.Builder builderForValue) {
                if (this.pathsBuilder_ == null) {
                    this.ensurePathsIsMutable();
                    this.paths_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.pathsBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder addPaths(int index, HWDrawPathModelOuterClass.PathModel.Builder builderForValue) {
                if (this.pathsBuilder_ == null) {
                    this.ensurePathsIsMutable();
                    this.paths_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.pathsBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder addAllPaths(Iterable<? extends HWDrawPathModelOuterClass.PathModel> values) {
                if (this.pathsBuilder_ == null) {
                    this.ensurePathsIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.paths_);
                    this.onChanged();
                } else {
                    this.pathsBuilder_.addAllMessages(values);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder clearPaths() {
                if (this.pathsBuilder_ == null) {
                    this.paths_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.pathsBuilder_.clear();
                }

                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder removePaths(int index) {
                if (this.pathsBuilder_ == null) {
                    this.ensurePathsIsMutable();
                    this.paths_.remove(index);
                    this.onChanged();
                } else {
                    this.pathsBuilder_.remove(index);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder getPathsBuilder(int index) {
                return this.getPathsFieldBuilder().getBuilder(index);
            }

            public HWDrawPathModelOuterClass.PathModelOrBuilder getPathsOrBuilder(int index) {
                return this.pathsBuilder_ == null ? (HWDrawPathModelOuterClass.PathModelOrBuilder) this.paths_.get(index) : (HWDrawPathModelOuterClass.PathModelOrBuilder) this.pathsBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends HWDrawPathModelOuterClass.PathModelOrBuilder> getPathsOrBuilderList() {
                return this.pathsBuilder_ != null ? this.pathsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.paths_);
            }

            public HWDrawPathModelOuterClass.PathModel.Builder addPathsBuilder() {
                return this.getPathsFieldBuilder().addBuilder(HWDrawPathModelOuterClass.PathModel.getDefaultInstance());
            }

            public HWDrawPathModelOuterClass.PathModel.Builder addPathsBuilder(int index) {
                return this.getPathsFieldBuilder().addBuilder(index, HWDrawPathModelOuterClass.PathModel.getDefaultInstance());
            }

            public List<HWDrawPathModelOuterClass.PathModel.Builder> getPathsBuilderList() {
                return this.getPathsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<HWDrawPathModelOuterClass.PathModel, HWDrawPathModelOuterClass.PathModel.Builder, HWDrawPathModelOuterClass.PathModelOrBuilder> getPathsFieldBuilder() {
                if (this.pathsBuilder_ == null) {
                    this.pathsBuilder_ = new RepeatedFieldBuilderV3<>(this.paths_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
                    this.paths_ = null;
                }

                return this.pathsBuilder_;
            }

            public final HWDrawPathModelOuterClass.DrawPath.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final HWDrawPathModelOuterClass.DrawPath.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Protobuf type {@code cn.selnolin.cloud.PathModel}
     */
    public static final class PathModel extends GeneratedMessageV3 implements HWDrawPathModelOuterClass.PathModelOrBuilder {
        public static final int X_FIELD_NUMBER = 1;
        public static final int Y_FIELD_NUMBER = 2;
        public static final int P_FIELD_NUMBER = 3;
        public static final int S_FIELD_NUMBER = 4;
        public static final int T_FIELD_NUMBER = 5;
        public static final int B_FIELD_NUMBER = 6;
        private static final long serialVersionUID = 0L;
        private static final HWDrawPathModelOuterClass.PathModel DEFAULT_INSTANCE = new HWDrawPathModelOuterClass.PathModel();
        private static final Parser<HWDrawPathModelOuterClass.PathModel> PARSER = new AbstractParser<HWDrawPathModelOuterClass.PathModel>() {
            public HWDrawPathModelOuterClass.PathModel parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new HWDrawPathModelOuterClass.PathModel(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private float x_;
        private float y_;
        private int p_;
        private int s_ = 0;
        private int t_;
        private ByteString b_ = ByteString.EMPTY;

        private PathModel(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private PathModel() {
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_PathModel_descriptor;
        }

        public static HWDrawPathModelOuterClass.PathModel getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static HWDrawPathModelOuterClass.PathModel parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.PathModel parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.PathModel parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.PathModel parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.PathModel parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.PathModel parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.PathModel parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.PathModel parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.PathModel parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.PathModel parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.PathModel parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.PathModel parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.PathModel.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static HWDrawPathModelOuterClass.PathModel.Builder newBuilder(HWDrawPathModelOuterClass.PathModel prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Parser<HWDrawPathModelOuterClass.PathModel> parser() {
            return PARSER;
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new HWDrawPathModelOuterClass.PathModel();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private PathModel(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;

                while (!done) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        switch (tag) {
                            case 13:
                                this.x_ = input.readFloat();
                                break;
                            case 21:
                                this.y_ = input.readFloat();
                                break;
                            case 24:
                                this.p_ = input.readUInt32();
                                break;
                            case 32:
                                this.s_ = input.readEnum();
                                break;
                            case 40:
                                this.t_ = input.readUInt32();
                                break;
                            case 50:
                                this.b_ = input.readBytes();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_PathModel_fieldAccessorTable.ensureFieldAccessorsInitialized(HWDrawPathModelOuterClass.PathModel.class, HWDrawPathModelOuterClass.PathModel.Builder.class);
        }

        public float getX() {
            return this.x_;
        }

        public float getY() {
            return this.y_;
        }

        public int getP() {
            return this.p_;
        }

        public int getSValue() {
            return this.s_;
        }

        public HWDrawPathModelOuterClass.State getS() {
            HWDrawPathModelOuterClass.State result = HWDrawPathModelOuterClass.State.valueOf(this.s_);
            return result == null ? HWDrawPathModelOuterClass.State.UNRECOGNIZED : result;
        }

        public int getT() {
            return this.t_;
        }

        public ByteString getB() {
            return this.b_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.x_ != 0.0F) {
                output.writeFloat(1, this.x_);
            }

            if (this.y_ != 0.0F) {
                output.writeFloat(2, this.y_);
            }

            if (this.p_ != 0) {
                output.writeUInt32(3, this.p_);
            }

            if (this.s_ != HWDrawPathModelOuterClass.State.def.getNumber()) {
                output.writeEnum(4, this.s_);
            }

            if (this.t_ != 0) {
                output.writeUInt32(5, this.t_);
            }

            if (!this.b_.isEmpty()) {
                output.writeBytes(6, this.b_);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.x_ != 0.0F) {
                    size += CodedOutputStream.computeFloatSize(1, this.x_);
                }

                if (this.y_ != 0.0F) {
                    size += CodedOutputStream.computeFloatSize(2, this.y_);
                }

                if (this.p_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(3, this.p_);
                }

                if (this.s_ != HWDrawPathModelOuterClass.State.def.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(4, this.s_);
                }

                if (this.t_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(5, this.t_);
                }

                if (!this.b_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(6, this.b_);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof HWDrawPathModelOuterClass.PathModel)) {
                return super.equals(obj);
            } else {
                HWDrawPathModelOuterClass.PathModel other = (HWDrawPathModelOuterClass.PathModel) obj;
                if (Float.floatToIntBits(this.getX()) != Float.floatToIntBits(other.getX())) {
                    return false;
                } else if (Float.floatToIntBits(this.getY()) != Float.floatToIntBits(other.getY())) {
                    return false;
                } else if (this.getP() != other.getP()) {
                    return false;
                } else if (this.s_ != other.s_) {
                    return false;
                } else if (this.getT() != other.getT()) {
                    return false;
                } else if (!this.getB().equals(other.getB())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + Float.floatToIntBits(this.getX());
                hash = 37 * hash + 2;
                hash = 53 * hash + Float.floatToIntBits(this.getY());
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getP();
                hash = 37 * hash + 4;
                hash = 53 * hash + this.s_;
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getT();
                hash = 37 * hash + 6;
                hash = 53 * hash + this.getB().hashCode();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public HWDrawPathModelOuterClass.PathModel.Builder newBuilderForType() {
            return newBuilder();
        }

        public HWDrawPathModelOuterClass.PathModel.Builder toBuilder() {
            return DEFAULT_INSTANCE == this ? new HWDrawPathModelOuterClass.PathModel.Builder() : (new HWDrawPathModelOuterClass.PathModel.Builder()).mergeFrom(this);
        }

        protected HWDrawPathModelOuterClass.PathModel.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new HWDrawPathModelOuterClass.PathModel.Builder(parent);
        }

        public Parser<HWDrawPathModelOuterClass.PathModel> getParserForType() {
            return PARSER;
        }

        public HWDrawPathModelOuterClass.PathModel getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code cn.selnolin.cloud.PathModel}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<HWDrawPathModelOuterClass.PathModel.Builder> implements HWDrawPathModelOuterClass.PathModelOrBuilder {
            private float x_;
            private float y_;
            private int p_;
            private int s_ = 0;
            private int t_;
            private ByteString b_ = ByteString.EMPTY;

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_PathModel_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_PathModel_fieldAccessorTable.ensureFieldAccessorsInitialized(HWDrawPathModelOuterClass.PathModel.class, HWDrawPathModelOuterClass.PathModel.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                boolean forceBuilders = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder clear() {
                super.clear();
                this.x_ = 0.0F;
                this.y_ = 0.0F;
                this.p_ = 0;
                this.s_ = 0;
                this.t_ = 0;
                this.b_ = ByteString.EMPTY;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_PathModel_descriptor;
            }

            public HWDrawPathModelOuterClass.PathModel getDefaultInstanceForType() {
                return HWDrawPathModelOuterClass.PathModel.getDefaultInstance();
            }

            public HWDrawPathModelOuterClass.PathModel build() {
                HWDrawPathModelOuterClass.PathModel result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public HWDrawPathModelOuterClass.PathModel buildPartial() {
                HWDrawPathModelOuterClass.PathModel result = new HWDrawPathModelOuterClass.PathModel(this);
                result.x_ = this.x_;
                result.y_ = this.y_;
                result.p_ = this.p_;
                result.s_ = this.s_;
                result.t_ = this.t_;
                result.b_ = this.b_;
                this.onBuilt();
                return result;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder clone() {
                return super.clone();
            }

            public HWDrawPathModelOuterClass.PathModel.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public HWDrawPathModelOuterClass.PathModel.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public HWDrawPathModelOuterClass.PathModel.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public HWDrawPathModelOuterClass.PathModel.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public HWDrawPathModelOuterClass.PathModel.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public HWDrawPathModelOuterClass.PathModel.Builder mergeFrom(Message other) {
                if (other instanceof HWDrawPathModelOuterClass.PathModel) {
                    return this.mergeFrom((HWDrawPathModelOuterClass.PathModel) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public HWDrawPathModelOuterClass.PathModel.Builder mergeFrom(HWDrawPathModelOuterClass.PathModel other) {
                if (other == HWDrawPathModelOuterClass.PathModel.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getX() != 0.0F) {
                        this.setX(other.getX());
                    }

                    if (other.getY() != 0.0F) {
                        this.setY(other.getY());
                    }

                    if (other.getP() != 0) {
                        this.setP(other.getP());
                    }

                    if (other.s_ != 0) {
                        this.setSValue(other.getSValue());
                    }

                    if (other.getT() != 0) {
                        this.setT(other.getT());
                    }

                    if (other.getB() != ByteString.EMPTY) {
                        this.setB(other.getB());
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                HWDrawPathModelOuterClass.PathModel parsedMessage = null;

                try {
                    parsedMessage = (HWDrawPathModelOuterClass.PathModel) HWDrawPathModelOuterClass.PathModel.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (HWDrawPathModelOuterClass.PathModel) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public float getX() {
                return this.x_;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder setX(float value) {
                this.x_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder clearX() {
                this.x_ = 0.0F;
                this.onChanged();
                return this;
            }

            public float getY() {
                return this.y_;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder setY(float value) {
                this.y_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder clearY() {
                this.y_ = 0.0F;
                this.onChanged();
                return this;
            }

            public int getP() {
                return this.p_;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder setP(int value) {
                this.p_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder clearP() {
                this.p_ = 0;
                this.onChanged();
                return this;
            }

            public int getSValue() {
                return this.s_;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder setSValue(int value) {
                this.s_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.State getS() {
                HWDrawPathModelOuterClass.State result = HWDrawPathModelOuterClass.State.valueOf(this.s_);
                return result == null ? HWDrawPathModelOuterClass.State.UNRECOGNIZED : result;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder setS(HWDrawPathModelOuterClass.State value) {
                Objects.requireNonNull(value);
                this.s_ = value.getNumber();
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder clearS() {
                this.s_ = 0;
                this.onChanged();
                return this;
            }

            public int getT() {
                return this.t_;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder setT(int value) {
                this.t_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder clearT() {
                this.t_ = 0;
                this.onChanged();
                return this;
            }

            public ByteString getB() {
                return this.b_;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder setB(ByteString value) {
                Objects.requireNonNull(value);
                this.b_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.PathModel.Builder clearB() {
                this.b_ = HWDrawPathModelOuterClass.PathModel.getDefaultInstance().getB();
                this.onChanged();
                return this;
            }

            public final HWDrawPathModelOuterClass.PathModel.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final HWDrawPathModelOuterClass.PathModel.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Protobuf type {@code cn.selnolin.cloud.HWDrawPathModel}
     */
    public static final class HWDrawPathModel extends GeneratedMessageV3 implements HWDrawPathModelOuterClass.HWDrawPathModelOrBuilder {
        public static final int UUID_FIELD_NUMBER = 1;
        public static final int CANVAS_FIELD_NUMBER = 2;
        public static final int DRAWPATHS_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        private static final HWDrawPathModelOuterClass.HWDrawPathModel DEFAULT_INSTANCE = new HWDrawPathModelOuterClass.HWDrawPathModel();
        private static final Parser<HWDrawPathModelOuterClass.HWDrawPathModel> PARSER = new AbstractParser<HWDrawPathModelOuterClass.HWDrawPathModel>() {
            public HWDrawPathModelOuterClass.HWDrawPathModel parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new HWDrawPathModelOuterClass.HWDrawPathModel(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private volatile Object uuid_;
        private HWDrawPathModelOuterClass.Canvas canvas_;
        private List<HWDrawPathModelOuterClass.HWDrawPath> drawPaths_;

        private HWDrawPathModel(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private HWDrawPathModel() {
            this.uuid_ = "";
            this.drawPaths_ = Collections.emptyList();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_HWDrawPathModel_descriptor;
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static HWDrawPathModelOuterClass.HWDrawPathModel.Builder newBuilder(HWDrawPathModelOuterClass.HWDrawPathModel prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Parser<HWDrawPathModelOuterClass.HWDrawPathModel> parser() {
            return PARSER;
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new HWDrawPathModelOuterClass.HWDrawPathModel();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private HWDrawPathModel(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;

                while (!done) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 10) {
                            this.uuid_ = input.readStringRequireUtf8();
                        } else if (tag == 18) {
                            HWDrawPathModelOuterClass.Canvas.Builder subBuilder = null;
                            if (this.canvas_ != null) {
                                subBuilder = this.canvas_.toBuilder();
                            }

                            this.canvas_ = input.readMessage(HWDrawPathModelOuterClass.Canvas.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.canvas_);
                                this.canvas_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 26) {
                            if ((mutable_bitField0_ & 1) == 0) {
                                this.drawPaths_ = new ArrayList();
                                mutable_bitField0_ |= 1;
                            }

                            this.drawPaths_.add(input.readMessage(HWDrawPathModelOuterClass.HWDrawPath.parser(), extensionRegistry));
                        } else if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 1) != 0) {
                    this.drawPaths_ = Collections.unmodifiableList(this.drawPaths_);
                }

                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_HWDrawPathModel_fieldAccessorTable.ensureFieldAccessorsInitialized(HWDrawPathModelOuterClass.HWDrawPathModel.class, HWDrawPathModelOuterClass.HWDrawPathModel.Builder.class);
        }

        public String getUuid() {
            Object ref = this.uuid_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.uuid_ = s;
                return s;
            }
        }

        public ByteString getUuidBytes() {
            Object ref = this.uuid_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.uuid_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public boolean hasCanvas() {
            return this.canvas_ != null;
        }

        public HWDrawPathModelOuterClass.Canvas getCanvas() {
            return this.canvas_ == null ? HWDrawPathModelOuterClass.Canvas.getDefaultInstance() : this.canvas_;
        }

        public HWDrawPathModelOuterClass.CanvasOrBuilder getCanvasOrBuilder() {
            return this.getCanvas();
        }

        public List<HWDrawPathModelOuterClass.HWDrawPath> getDrawPathsList() {
            return this.drawPaths_;
        }

        public List<? extends HWDrawPathModelOuterClass.HWDrawPathOrBuilder> getDrawPathsOrBuilderList() {
            return this.drawPaths_;
        }

        public int getDrawPathsCount() {
            return this.drawPaths_.size();
        }

        public HWDrawPathModelOuterClass.HWDrawPath getDrawPaths(int index) {
            return this.drawPaths_.get(index);
        }

        public HWDrawPathModelOuterClass.HWDrawPathOrBuilder getDrawPathsOrBuilder(int index) {
            return this.drawPaths_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!this.getUuidBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.uuid_);
            }

            if (this.canvas_ != null) {
                output.writeMessage(2, this.getCanvas());
            }

            for (int i = 0; i < this.drawPaths_.size(); ++i) {
                output.writeMessage(3, this.drawPaths_.get(i));
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!this.getUuidBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(1, this.uuid_);
                }

                if (this.canvas_ != null) {
                    size += CodedOutputStream.computeMessageSize(2, this.getCanvas());
                }

                for (int i = 0; i < this.drawPaths_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(3, this.drawPaths_.get(i));
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof HWDrawPathModelOuterClass.HWDrawPathModel)) {
                return super.equals(obj);
            } else {
                HWDrawPathModelOuterClass.HWDrawPathModel other = (HWDrawPathModelOuterClass.HWDrawPathModel) obj;
                if (!this.getUuid().equals(other.getUuid())) {
                    return false;
                } else if (this.hasCanvas() != other.hasCanvas()) {
                    return false;
                } else if (this.hasCanvas() && !this.getCanvas().equals(other.getCanvas())) {
                    return false;
                } else if (!this.getDrawPathsList().equals(other.getDrawPathsList())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getUuid().hashCode();
                if (this.hasCanvas()) {
                    hash = 37 * hash + 2;
                    hash = 53 * hash + this.getCanvas().hashCode();
                }

                if (this.getDrawPathsCount() > 0) {
                    hash = 37 * hash + 3;
                    hash = 53 * hash + this.getDrawPathsList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public HWDrawPathModelOuterClass.HWDrawPathModel.Builder newBuilderForType() {
            return newBuilder();
        }

        public HWDrawPathModelOuterClass.HWDrawPathModel.Builder toBuilder() {
            return DEFAULT_INSTANCE == this ? new HWDrawPathModelOuterClass.HWDrawPathModel.Builder() : (new HWDrawPathModelOuterClass.HWDrawPathModel.Builder()).mergeFrom(this);
        }

        protected HWDrawPathModelOuterClass.HWDrawPathModel.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new HWDrawPathModelOuterClass.HWDrawPathModel.Builder(parent);
        }

        public Parser<HWDrawPathModelOuterClass.HWDrawPathModel> getParserForType() {
            return PARSER;
        }

        public HWDrawPathModelOuterClass.HWDrawPathModel getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code cn.selnolin.cloud.HWDrawPathModel}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<HWDrawPathModelOuterClass.HWDrawPathModel.Builder> implements HWDrawPathModelOuterClass.HWDrawPathModelOrBuilder {
            private int bitField0_;
            private Object uuid_;
            private HWDrawPathModelOuterClass.Canvas canvas_;
            private SingleFieldBuilderV3<HWDrawPathModelOuterClass.Canvas, HWDrawPathModelOuterClass.Canvas.Builder, HWDrawPathModelOuterClass.CanvasOrBuilder> canvasBuilder_;
            private List<HWDrawPathModelOuterClass.HWDrawPath> drawPaths_;
            private RepeatedFieldBuilderV3<HWDrawPathModelOuterClass.HWDrawPath, HWDrawPathModelOuterClass.HWDrawPath.Builder, HWDrawPathModelOuterClass.HWDrawPathOrBuilder> drawPathsBuilder_;

            private Builder() {
                this.uuid_ = "";
                this.drawPaths_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.uuid_ = "";
                this.drawPaths_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_HWDrawPathModel_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_HWDrawPathModel_fieldAccessorTable.ensureFieldAccessorsInitialized(HWDrawPathModelOuterClass.HWDrawPathModel.class, HWDrawPathModelOuterClass.HWDrawPathModel.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    this.getDrawPathsFieldBuilder();
                }

            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder clear() {
                super.clear();
                this.uuid_ = "";
                if (this.canvasBuilder_ == null) {
                    this.canvas_ = null;
                } else {
                    this.canvas_ = null;
                    this.canvasBuilder_ = null;
                }

                if (this.drawPathsBuilder_ == null) {
                    this.drawPaths_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.drawPathsBuilder_.clear();
                }

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_HWDrawPathModel_descriptor;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel getDefaultInstanceForType() {
                return HWDrawPathModelOuterClass.HWDrawPathModel.getDefaultInstance();
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel build() {
                HWDrawPathModelOuterClass.HWDrawPathModel result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel buildPartial() {
                HWDrawPathModelOuterClass.HWDrawPathModel result = new HWDrawPathModelOuterClass.HWDrawPathModel(this);
                result.uuid_ = this.uuid_;
                if (this.canvasBuilder_ == null) {
                    result.canvas_ = this.canvas_;
                } else {
                    result.canvas_ = this.canvasBuilder_.build();
                }

                if (this.drawPathsBuilder_ == null) {
                    if ((this.bitField0_ & 1) != 0) {
                        this.drawPaths_ = Collections.unmodifiableList(this.drawPaths_);
                        this.bitField0_ &= -2;
                    }

                    result.drawPaths_ = this.drawPaths_;
                } else {
                    result.drawPaths_ = this.drawPathsBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder clone() {
                return super.clone();
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder mergeFrom(Message other) {
                if (other instanceof HWDrawPathModelOuterClass.HWDrawPathModel) {
                    return this.mergeFrom((HWDrawPathModelOuterClass.HWDrawPathModel) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder mergeFrom(HWDrawPathModelOuterClass.HWDrawPathModel other) {
                if (other == HWDrawPathModelOuterClass.HWDrawPathModel.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getUuid().isEmpty()) {
                        this.uuid_ = other.uuid_;
                        this.onChanged();
                    }

                    if (other.hasCanvas()) {
                        this.mergeCanvas(other.getCanvas());
                    }

                    if (this.drawPathsBuilder_ == null) {
                        if (!other.drawPaths_.isEmpty()) {
                            if (this.drawPaths_.isEmpty()) {
                                this.drawPaths_ = other.drawPaths_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensureDrawPathsIsMutable();
                                this.drawPaths_.addAll(other.drawPaths_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.drawPaths_.isEmpty()) {
                        if (this.drawPathsBuilder_.isEmpty()) {
                            this.drawPathsBuilder_.dispose();
                            this.drawPathsBuilder_ = null;
                            this.drawPaths_ = other.drawPaths_;
                            this.bitField0_ &= -2;
                            this.drawPathsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getDrawPathsFieldBuilder() : null;
                        } else {
                            this.drawPathsBuilder_.addAllMessages(other.drawPaths_);
                        }
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                HWDrawPathModelOuterClass.HWDrawPathModel parsedMessage = null;

                try {
                    parsedMessage = (HWDrawPathModelOuterClass.HWDrawPathModel) HWDrawPathModelOuterClass.HWDrawPathModel.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (HWDrawPathModelOuterClass.HWDrawPathModel) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public String getUuid() {
                Object ref = this.uuid_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.uuid_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getUuidBytes() {
                Object ref = this.uuid_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.uuid_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder setUuid(String value) {
                Objects.requireNonNull(value);
                this.uuid_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder clearUuid() {
                this.uuid_ = HWDrawPathModelOuterClass.HWDrawPathModel.getDefaultInstance().getUuid();
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder setUuidBytes(ByteString value) {
                Objects.requireNonNull(value);
                HWDrawPathModelOuterClass.HWDrawPathModel.checkByteStringIsUtf8(value);
                this.uuid_ = value;
                this.onChanged();
                return this;
            }

            public boolean hasCanvas() {
                return this.canvasBuilder_ != null || this.canvas_ != null;
            }

            public HWDrawPathModelOuterClass.Canvas getCanvas() {
                if (this.canvasBuilder_ == null) {
                    return this.canvas_ == null ? HWDrawPathModelOuterClass.Canvas.getDefaultInstance() : this.canvas_;
                } else {
                    return this.canvasBuilder_.getMessage();
                }
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder setCanvas(HWDrawPathModelOuterClass.Canvas value) {
                if (this.canvasBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.canvas_ = value;
                    this.onChanged();
                } else {
                    this.canvasBuilder_.setMessage(value);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder setCanvas(HWDrawPathModelOuterClass.Canvas.Builder builderForValue) {
                if (this.canvasBuilder_ == null) {
                    this.canvas_ = builderForValue.build();
                    this.onChanged();
                } else {
                    this.canvasBuilder_.setMessage(builderForValue.build());
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder mergeCanvas(HWDrawPathModelOuterClass.Canvas value) {
                if (this.canvasBuilder_ == null) {
                    if (this.canvas_ != null) {
                        this.canvas_ = HWDrawPathModelOuterClass.Canvas.newBuilder(this.canvas_).mergeFrom(value).buildPartial();
                    } else {
                        this.canvas_ = value;
                    }

                    this.onChanged();
                } else {
                    this.canvasBuilder_.mergeFrom(value);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder clearCanvas() {
                if (this.canvasBuilder_ == null) {
                    this.canvas_ = null;
                    this.onChanged();
                } else {
                    this.canvas_ = null;
                    this.canvasBuilder_ = null;
                }

                return this;
            }

            public HWDrawPathModelOuterClass.Canvas.Builder getCanvasBuilder() {
                this.onChanged();
                return (HWDrawPathModelOuterClass.Canvas.Builder) this.getCanvasFieldBuilder().getBuilder();
            }

            public HWDrawPathModelOuterClass.CanvasOrBuilder getCanvasOrBuilder() {
                if (this.canvasBuilder_ != null) {
                    return (HWDrawPathModelOuterClass.CanvasOrBuilder) this.canvasBuilder_.getMessageOrBuilder();
                } else {
                    return this.canvas_ == null ? HWDrawPathModelOuterClass.Canvas.getDefaultInstance() : this.canvas_;
                }
            }

            private SingleFieldBuilderV3<HWDrawPathModelOuterClass.Canvas, HWDrawPathModelOuterClass.Canvas.Builder, HWDrawPathModelOuterClass.CanvasOrBuilder> getCanvasFieldBuilder() {
                if (this.canvasBuilder_ == null) {
                    this.canvasBuilder_ = new SingleFieldBuilderV3<>(this.getCanvas(), this.getParentForChildren(), this.isClean());
                    this.canvas_ = null;
                }

                return this.canvasBuilder_;
            }

            private void ensureDrawPathsIsMutable() {
                if ((this.bitField0_ & 1) == 0) {
                    this.drawPaths_ = new ArrayList(this.drawPaths_);
                    this.bitField0_ |= 1;
                }

            }

            public List<HWDrawPathModelOuterClass.HWDrawPath> getDrawPathsList() {
                return this.drawPathsBuilder_ == null ? Collections.unmodifiableList(this.drawPaths_) : this.drawPathsBuilder_.getMessageList();
            }

            public int getDrawPathsCount() {
                return this.drawPathsBuilder_ == null ? this.drawPaths_.size() : this.drawPathsBuilder_.getCount();
            }

            public HWDrawPathModelOuterClass.HWDrawPath getDrawPaths(int index) {
                return this.drawPathsBuilder_ == null ? this.drawPaths_.get(index) : this.drawPathsBuilder_.getMessage(index);
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder setDrawPaths(int index, HWDrawPathModelOuterClass.HWDrawPath value) {
                if (this.drawPathsBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.set(index, value);
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.setMessage(index, value);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder setDrawPaths(int index, HWDrawPathModelOuterClass.HWDrawPath.Builder builderForValue) {
                if (this.drawPathsBuilder_ == null) {
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder addDrawPaths(HWDrawPathModelOuterClass.HWDrawPath value) {
                if (this.drawPathsBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.add(value);
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.addMessage(value);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder addDrawPaths(int index, HWDrawPathModelOuterClass.HWDrawPath value) {
                if (this.drawPathsBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.add(index, value);
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.addMessage(index, value);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder addDrawPaths(HWDrawPathModelOuterClass.HWDrawPath.Builder builderForValue) {
                if (this.drawPathsBuilder_ == null) {
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder addDrawPaths(int index, HWDrawPathModelOuterClass.HWDrawPath.Builder builderForValue) {
                if (this.drawPathsBuilder_ == null) {
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder addAllDrawPaths(Iterable<? extends HWDrawPathModelOuterClass.HWDrawPath> values) {
                if (this.drawPathsBuilder_ == null) {
                    this.ensureDrawPathsIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.drawPaths_);
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.addAllMessages(values);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder clearDrawPaths() {
                if (this.drawPathsBuilder_ == null) {
                    this.drawPaths_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.clear();
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPathModel.Builder removeDrawPaths(int index) {
                if (this.drawPathsBuilder_ == null) {
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.remove(index);
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.remove(index);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder getDrawPathsBuilder(int index) {
                return this.getDrawPathsFieldBuilder().getBuilder(index);
            }

            public HWDrawPathModelOuterClass.HWDrawPathOrBuilder getDrawPathsOrBuilder(int index) {
                return this.drawPathsBuilder_ == null ? (HWDrawPathModelOuterClass.HWDrawPathOrBuilder) this.drawPaths_.get(index) : (HWDrawPathModelOuterClass.HWDrawPathOrBuilder) this.drawPathsBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends HWDrawPathModelOuterClass.HWDrawPathOrBuilder> getDrawPathsOrBuilderList() {
                return this.drawPathsBuilder_ != null ? this.drawPathsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.drawPaths_);
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder addDrawPathsBuilder() {
                return this.getDrawPathsFieldBuilder().addBuilder(HWDrawPathModelOuterClass.HWDrawPath.getDefaultInstance());
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder addDrawPathsBuilder(int index) {
                return this.getDrawPathsFieldBuilder().addBuilder(index, HWDrawPathModelOuterClass.HWDrawPath.getDefaultInstance());
            }

            public List<HWDrawPathModelOuterClass.HWDrawPath.Builder> getDrawPathsBuilderList() {
                return this.getDrawPathsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<HWDrawPathModelOuterClass.HWDrawPath, HWDrawPathModelOuterClass.HWDrawPath.Builder, HWDrawPathModelOuterClass.HWDrawPathOrBuilder> getDrawPathsFieldBuilder() {
                if (this.drawPathsBuilder_ == null) {
                    this.drawPathsBuilder_ = new RepeatedFieldBuilderV3<>(this.drawPaths_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
                    this.drawPaths_ = null;
                }

                return this.drawPathsBuilder_;
            }

            public final HWDrawPathModelOuterClass.HWDrawPathModel.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final HWDrawPathModelOuterClass.HWDrawPathModel.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    /**
     * Protobuf type {@code cn.selnolin.cloud.HWDrawPath}
     */
    public static final class HWDrawPath extends GeneratedMessageV3 implements HWDrawPathModelOuterClass.HWDrawPathOrBuilder {
        public static final int USERID_FIELD_NUMBER = 1;
        public static final int DEVICEID_FIELD_NUMBER = 2;
        public static final int PENID_FIELD_NUMBER = 3;
        public static final int DRAWPATHS_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0L;
        private static final HWDrawPathModelOuterClass.HWDrawPath DEFAULT_INSTANCE = new HWDrawPathModelOuterClass.HWDrawPath();
        private static final Parser<HWDrawPathModelOuterClass.HWDrawPath> PARSER = new AbstractParser<HWDrawPathModelOuterClass.HWDrawPath>() {
            public HWDrawPathModelOuterClass.HWDrawPath parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new HWDrawPathModelOuterClass.HWDrawPath(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private int userId_;
        private volatile Object deviceId_;
        private volatile Object penId_;
        private List<HWDrawPathModelOuterClass.DrawPath> drawPaths_;

        private HWDrawPath(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private HWDrawPath() {
            this.deviceId_ = "";
            this.penId_ = "";
            this.drawPaths_ = Collections.emptyList();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_HWDrawPath_descriptor;
        }

        public static HWDrawPathModelOuterClass.HWDrawPath getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static HWDrawPathModelOuterClass.HWDrawPath parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.HWDrawPath parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.HWDrawPath parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.HWDrawPath parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.HWDrawPath parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static HWDrawPathModelOuterClass.HWDrawPath parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.HWDrawPath parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.HWDrawPath parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.HWDrawPath parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.HWDrawPath parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.HWDrawPath parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static HWDrawPathModelOuterClass.HWDrawPath parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static HWDrawPathModelOuterClass.HWDrawPath.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static HWDrawPathModelOuterClass.HWDrawPath.Builder newBuilder(HWDrawPathModelOuterClass.HWDrawPath prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static Parser<HWDrawPathModelOuterClass.HWDrawPath> parser() {
            return PARSER;
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new HWDrawPathModelOuterClass.HWDrawPath();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private HWDrawPath(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

            try {
                boolean done = false;

                while (!done) {
                    int tag = input.readTag();
                    if (tag != 0) {
                        if (tag == 8) {
                            this.userId_ = input.readUInt32();
                        } else if (tag == 18) {
                            this.deviceId_ = input.readStringRequireUtf8();
                        } else if (tag == 26) {
                            this.penId_ = input.readStringRequireUtf8();
                        } else if (tag == 34) {
                            if ((mutable_bitField0_ & 1) == 0) {
                                this.drawPaths_ = new ArrayList();
                                mutable_bitField0_ |= 1;
                            }

                            this.drawPaths_.add(input.readMessage(HWDrawPathModelOuterClass.DrawPath.parser(), extensionRegistry));
                        } else if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 1) != 0) {
                    this.drawPaths_ = Collections.unmodifiableList(this.drawPaths_);
                }

                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }

        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_HWDrawPath_fieldAccessorTable.ensureFieldAccessorsInitialized(HWDrawPathModelOuterClass.HWDrawPath.class, HWDrawPathModelOuterClass.HWDrawPath.Builder.class);
        }

        public int getUserId() {
            return this.userId_;
        }

        public String getDeviceId() {
            Object ref = this.deviceId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.deviceId_ = s;
                return s;
            }
        }

        public ByteString getDeviceIdBytes() {
            Object ref = this.deviceId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.deviceId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public String getPenId() {
            Object ref = this.penId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.penId_ = s;
                return s;
            }
        }

        public ByteString getPenIdBytes() {
            Object ref = this.penId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.penId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public List<HWDrawPathModelOuterClass.DrawPath> getDrawPathsList() {
            return this.drawPaths_;
        }

        public List<? extends HWDrawPathModelOuterClass.DrawPathOrBuilder> getDrawPathsOrBuilderList() {
            return this.drawPaths_;
        }

        public int getDrawPathsCount() {
            return this.drawPaths_.size();
        }

        public HWDrawPathModelOuterClass.DrawPath getDrawPaths(int index) {
            return this.drawPaths_.get(index);
        }

        public HWDrawPathModelOuterClass.DrawPathOrBuilder getDrawPathsOrBuilder(int index) {
            return this.drawPaths_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.userId_ != 0) {
                output.writeUInt32(1, this.userId_);
            }

            if (!this.getDeviceIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.deviceId_);
            }

            if (!this.getPenIdBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.penId_);
            }

            for (int i = 0; i < this.drawPaths_.size(); ++i) {
                output.writeMessage(4, this.drawPaths_.get(i));
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.userId_ != 0) {
                    size += CodedOutputStream.computeUInt32Size(1, this.userId_);
                }

                if (!this.getDeviceIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(2, this.deviceId_);
                }

                if (!this.getPenIdBytes().isEmpty()) {
                    size += GeneratedMessageV3.computeStringSize(3, this.penId_);
                }

                for (int i = 0; i < this.drawPaths_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(4, this.drawPaths_.get(i));
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof HWDrawPathModelOuterClass.HWDrawPath)) {
                return super.equals(obj);
            } else {
                HWDrawPathModelOuterClass.HWDrawPath other = (HWDrawPathModelOuterClass.HWDrawPath) obj;
                if (this.getUserId() != other.getUserId()) {
                    return false;
                } else if (!this.getDeviceId().equals(other.getDeviceId())) {
                    return false;
                } else if (!this.getPenId().equals(other.getPenId())) {
                    return false;
                } else if (!this.getDrawPathsList().equals(other.getDrawPathsList())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 779 + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getUserId();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.getDeviceId().hashCode();
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getPenId().hashCode();
                if (this.getDrawPathsCount() > 0) {
                    hash = 37 * hash + 4;
                    hash = 53 * hash + this.getDrawPathsList().hashCode();
                }

                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public HWDrawPathModelOuterClass.HWDrawPath.Builder newBuilderForType() {
            return newBuilder();
        }

        public HWDrawPathModelOuterClass.HWDrawPath.Builder toBuilder() {
            return DEFAULT_INSTANCE == this ? new HWDrawPathModelOuterClass.HWDrawPath.Builder() : (new HWDrawPathModelOuterClass.HWDrawPath.Builder()).mergeFrom(this);
        }

        protected HWDrawPathModelOuterClass.HWDrawPath.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new HWDrawPathModelOuterClass.HWDrawPath.Builder(parent);
        }

        public Parser<HWDrawPathModelOuterClass.HWDrawPath> getParserForType() {
            return PARSER;
        }

        public HWDrawPathModelOuterClass.HWDrawPath getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Protobuf type {@code cn.selnolin.cloud.HWDrawPath}
         */
        public static final class Builder extends GeneratedMessageV3.Builder<HWDrawPathModelOuterClass.HWDrawPath.Builder> implements HWDrawPathModelOuterClass.HWDrawPathOrBuilder {
            private int bitField0_;
            private int userId_;
            private Object deviceId_;
            private Object penId_;
            private List<HWDrawPathModelOuterClass.DrawPath> drawPaths_;
            private RepeatedFieldBuilderV3<HWDrawPathModelOuterClass.DrawPath, HWDrawPathModelOuterClass.DrawPath.Builder, HWDrawPathModelOuterClass.DrawPathOrBuilder> drawPathsBuilder_;

            private Builder() {
                this.deviceId_ = "";
                this.penId_ = "";
                this.drawPaths_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.deviceId_ = "";
                this.penId_ = "";
                this.drawPaths_ = Collections.emptyList();
                this.maybeForceBuilderInitialization();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_HWDrawPath_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_HWDrawPath_fieldAccessorTable.ensureFieldAccessorsInitialized(HWDrawPathModelOuterClass.HWDrawPath.class, HWDrawPathModelOuterClass.HWDrawPath.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    this.getDrawPathsFieldBuilder();
                }

            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder clear() {
                super.clear();
                this.userId_ = 0;
                this.deviceId_ = "";
                this.penId_ = "";
                if (this.drawPathsBuilder_ == null) {
                    this.drawPaths_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                } else {
                    this.drawPathsBuilder_.clear();
                }

                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return HWDrawPathModelOuterClass.internal_static_cn_selnolin_cloud_HWDrawPath_descriptor;
            }

            public HWDrawPathModelOuterClass.HWDrawPath getDefaultInstanceForType() {
                return HWDrawPathModelOuterClass.HWDrawPath.getDefaultInstance();
            }

            public HWDrawPathModelOuterClass.HWDrawPath build() {
                HWDrawPathModelOuterClass.HWDrawPath result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public HWDrawPathModelOuterClass.HWDrawPath buildPartial() {
                HWDrawPathModelOuterClass.HWDrawPath result = new HWDrawPathModelOuterClass.HWDrawPath(this);
                result.userId_ = this.userId_;
                result.deviceId_ = this.deviceId_;
                result.penId_ = this.penId_;
                if (this.drawPathsBuilder_ == null) {
                    if ((this.bitField0_ & 1) != 0) {
                        this.drawPaths_ = Collections.unmodifiableList(this.drawPaths_);
                        this.bitField0_ &= -2;
                    }

                    result.drawPaths_ = this.drawPaths_;
                } else {
                    result.drawPaths_ = this.drawPathsBuilder_.build();
                }

                this.onBuilt();
                return result;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder clone() {
                return super.clone();
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder mergeFrom(Message other) {
                if (other instanceof HWDrawPathModelOuterClass.HWDrawPath) {
                    return this.mergeFrom((HWDrawPathModelOuterClass.HWDrawPath) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder mergeFrom(HWDrawPathModelOuterClass.HWDrawPath other) {
                if (other == HWDrawPathModelOuterClass.HWDrawPath.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getUserId() != 0) {
                        this.setUserId(other.getUserId());
                    }

                    if (!other.getDeviceId().isEmpty()) {
                        this.deviceId_ = other.deviceId_;
                        this.onChanged();
                    }

                    if (!other.getPenId().isEmpty()) {
                        this.penId_ = other.penId_;
                        this.onChanged();
                    }

                    if (this.drawPathsBuilder_ == null) {
                        if (!other.drawPaths_.isEmpty()) {
                            if (this.drawPaths_.isEmpty()) {
                                this.drawPaths_ = other.drawPaths_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensureDrawPathsIsMutable();
                                this.drawPaths_.addAll(other.drawPaths_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.drawPaths_.isEmpty()) {
                        if (this.drawPathsBuilder_.isEmpty()) {
                            this.drawPathsBuilder_.dispose();
                            this.drawPathsBuilder_ = null;
                            this.drawPaths_ = other.drawPaths_;
                            this.bitField0_ &= -2;
                            this.drawPathsBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? this.getDrawPathsFieldBuilder() : null;
                        } else {
                            this.drawPathsBuilder_.addAllMessages(other.drawPaths_);
                        }
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                HWDrawPathModelOuterClass.HWDrawPath parsedMessage = null;

                try {
                    parsedMessage = (HWDrawPathModelOuterClass.HWDrawPath) HWDrawPathModelOuterClass.HWDrawPath.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (HWDrawPathModelOuterClass.HWDrawPath) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getUserId() {
                return this.userId_;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder setUserId(int value) {
                this.userId_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder clearUserId() {
                this.userId_ = 0;
                this.onChanged();
                return this;
            }

            public String getDeviceId() {
                Object ref = this.deviceId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.deviceId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getDeviceIdBytes() {
                Object ref = this.deviceId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.deviceId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder setDeviceId(String value) {
                Objects.requireNonNull(value);
                this.deviceId_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder clearDeviceId() {
                this.deviceId_ = HWDrawPathModelOuterClass.HWDrawPath.getDefaultInstance().getDeviceId();
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder setDeviceIdBytes(ByteString value) {
                Objects.requireNonNull(value);
                HWDrawPathModelOuterClass.HWDrawPath.checkByteStringIsUtf8(value);
                this.deviceId_ = value;
                this.onChanged();
                return this;
            }

            public String getPenId() {
                Object ref = this.penId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.penId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getPenIdBytes() {
                Object ref = this.penId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.penId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder setPenId(String value) {
                Objects.requireNonNull(value);
                this.penId_ = value;
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder clearPenId() {
                this.penId_ = HWDrawPathModelOuterClass.HWDrawPath.getDefaultInstance().getPenId();
                this.onChanged();
                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder setPenIdBytes(ByteString value) {
                Objects.requireNonNull(value);
                HWDrawPathModelOuterClass.HWDrawPath.checkByteStringIsUtf8(value);
                this.penId_ = value;
                this.onChanged();
                return this;
            }

            private void ensureDrawPathsIsMutable() {
                if ((this.bitField0_ & 1) == 0) {
                    this.drawPaths_ = new ArrayList(this.drawPaths_);
                    this.bitField0_ |= 1;
                }

            }

            public List<HWDrawPathModelOuterClass.DrawPath> getDrawPathsList() {
                return this.drawPathsBuilder_ == null ? Collections.unmodifiableList(this.drawPaths_) : this.drawPathsBuilder_.getMessageList();
            }

            public int getDrawPathsCount() {
                return this.drawPathsBuilder_ == null ? this.drawPaths_.size() : this.drawPathsBuilder_.getCount();
            }

            public HWDrawPathModelOuterClass.DrawPath getDrawPaths(int index) {
                return this.drawPathsBuilder_ == null ? this.drawPaths_.get(index) : this.drawPathsBuilder_.getMessage(index);
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder setDrawPaths(int index, HWDrawPathModelOuterClass.DrawPath value) {
                if (this.drawPathsBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.set(index, value);
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.setMessage(index, value);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder setDrawPaths(int index, HWDrawPathModelOuterClass.DrawPath.Builder builderForValue) {
                if (this.drawPathsBuilder_ == null) {
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder addDrawPaths(HWDrawPathModelOuterClass.DrawPath value) {
                if (this.drawPathsBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.add(value);
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.addMessage(value);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder addDrawPaths(int index, HWDrawPathModelOuterClass.DrawPath value) {
                if (this.drawPathsBuilder_ == null) {
                    Objects.requireNonNull(value);
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.add(index, value);
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.addMessage(index, value);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder addDrawPaths(HWDrawPathModelOuterClass.DrawPath.Builder builderForValue) {
                if (this.drawPathsBuilder_ == null) {
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder addDrawPaths(int index, HWDrawPathModelOuterClass.DrawPath.Builder builderForValue) {
                if (this.drawPathsBuilder_ == null) {
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder addAllDrawPaths(Iterable<? extends HWDrawPathModelOuterClass.DrawPath> values) {
                if (this.drawPathsBuilder_ == null) {
                    this.ensureDrawPathsIsMutable();
                    com.google.protobuf.AbstractMessageLite.Builder.addAll(values, this.drawPaths_);
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.addAllMessages(values);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder clearDrawPaths() {
                if (this.drawPathsBuilder_ == null) {
                    this.drawPaths_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.clear();
                }

                return this;
            }

            public HWDrawPathModelOuterClass.HWDrawPath.Builder removeDrawPaths(int index) {
                if (this.drawPathsBuilder_ == null) {
                    this.ensureDrawPathsIsMutable();
                    this.drawPaths_.remove(index);
                    this.onChanged();
                } else {
                    this.drawPathsBuilder_.remove(index);
                }

                return this;
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder getDrawPathsBuilder(int index) {
                return this.getDrawPathsFieldBuilder().getBuilder(index);
            }

            public HWDrawPathModelOuterClass.DrawPathOrBuilder getDrawPathsOrBuilder(int index) {
                return this.drawPathsBuilder_ == null ? (HWDrawPathModelOuterClass.DrawPathOrBuilder) this.drawPaths_.get(index) : (HWDrawPathModelOuterClass.DrawPathOrBuilder) this.drawPathsBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends HWDrawPathModelOuterClass.DrawPathOrBuilder> getDrawPathsOrBuilderList() {
                return this.drawPathsBuilder_ != null ? this.drawPathsBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.drawPaths_);
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder addDrawPathsBuilder() {
                return this.getDrawPathsFieldBuilder().addBuilder(HWDrawPathModelOuterClass.DrawPath.getDefaultInstance());
            }

            public HWDrawPathModelOuterClass.DrawPath.Builder addDrawPathsBuilder(int index) {
                return this.getDrawPathsFieldBuilder().addBuilder(index, HWDrawPathModelOuterClass.DrawPath.getDefaultInstance());
            }

            public List<HWDrawPathModelOuterClass.DrawPath.Builder> getDrawPathsBuilderList() {
                return this.getDrawPathsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<HWDrawPathModelOuterClass.DrawPath, HWDrawPathModelOuterClass.DrawPath.Builder, HWDrawPathModelOuterClass.DrawPathOrBuilder> getDrawPathsFieldBuilder() {
                if (this.drawPathsBuilder_ == null) {
                    this.drawPathsBuilder_ = new RepeatedFieldBuilderV3<>(this.drawPaths_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
                    this.drawPaths_ = null;
                }

                return this.drawPathsBuilder_;
            }

            public final HWDrawPathModelOuterClass.HWDrawPath.Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final HWDrawPathModelOuterClass.HWDrawPath.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    public interface PathModelOrBuilder extends MessageOrBuilder {
        float getX();

        float getY();

        int getP();

        int getSValue();

        HWDrawPathModelOuterClass.State getS();

        int getT();

        ByteString getB();
    }

    public interface DrawPathOrBuilder extends MessageOrBuilder {
        int getColor();

        float getWidth();

        int getTime();

        int getPenValue();

        HWDrawPathModelOuterClass.Pen getPen();

        int getMaxPressure();

        List<HWDrawPathModelOuterClass.PathModel> getPathsList();

        HWDrawPathModelOuterClass.PathModel getPaths(int index);

        int getPathsCount();

        List<? extends HWDrawPathModelOuterClass.PathModelOrBuilder> getPathsOrBuilderList();

        HWDrawPathModelOuterClass.PathModelOrBuilder getPathsOrBuilder(int index);
    }

    public interface HWDrawPathOrBuilder extends MessageOrBuilder {
        int getUserId();

        String getDeviceId();

        ByteString getDeviceIdBytes();

        String getPenId();

        ByteString getPenIdBytes();

        List<HWDrawPathModelOuterClass.DrawPath> getDrawPathsList();

        HWDrawPathModelOuterClass.DrawPath getDrawPaths(int index);

        int getDrawPathsCount();

        List<? extends HWDrawPathModelOuterClass.DrawPathOrBuilder> getDrawPathsOrBuilderList();

        HWDrawPathModelOuterClass.DrawPathOrBuilder getDrawPathsOrBuilder(int index);
    }

    public interface CanvasOrBuilder extends MessageOrBuilder {
        int getWidth();

        int getHeight();
    }

    public interface HWDrawPathModelOrBuilder extends MessageOrBuilder {
        String getUuid();

        ByteString getUuidBytes();

        boolean hasCanvas();

        HWDrawPathModelOuterClass.Canvas getCanvas();

        HWDrawPathModelOuterClass.CanvasOrBuilder getCanvasOrBuilder();

        List<HWDrawPathModelOuterClass.HWDrawPath> getDrawPathsList();

        HWDrawPathModelOuterClass.HWDrawPath getDrawPaths(int index);

        int getDrawPathsCount();

        List<? extends HWDrawPathModelOuterClass.HWDrawPathOrBuilder> getDrawPathsOrBuilderList();

        HWDrawPathModelOuterClass.HWDrawPathOrBuilder getDrawPathsOrBuilder(int index);
    }

    public enum Pen implements ProtocolMessageEnum {
        pen(0),
        pencil(1),
        brush(2),
        UNRECOGNIZED(-1);

        public static final int pen_VALUE = 0;
        public static final int pencil_VALUE = 1;
        public static final int brush_VALUE = 2;
        private static final Internal.EnumLiteMap<HWDrawPathModelOuterClass.Pen> internalValueMap = new Internal.EnumLiteMap<HWDrawPathModelOuterClass.Pen>() {
            public HWDrawPathModelOuterClass.Pen findValueByNumber(int number) {
                return HWDrawPathModelOuterClass.Pen.forNumber(number);
            }
        };
        private static final HWDrawPathModelOuterClass.Pen[] VALUES = values();
        private final int value;

        private Pen(int value) {
            this.value = value;
        }

        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            } else {
                return this.value;
            }
        }

        @Deprecated
        public static HWDrawPathModelOuterClass.Pen valueOf(int value) {
            return forNumber(value);
        }

        public static HWDrawPathModelOuterClass.Pen forNumber(int value) {
            switch (value) {
                case 0:
                    return pen;
                case 1:
                    return pencil;
                case 2:
                    return brush;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<HWDrawPathModelOuterClass.Pen> internalGetValueMap() {
            return internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            } else {
                return getDescriptor().getValues().get(this.ordinal());
            }
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return HWDrawPathModelOuterClass.getDescriptor().getEnumTypes().get(0);
        }

        public static HWDrawPathModelOuterClass.Pen valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
        }
    }

    public enum State implements ProtocolMessageEnum {
        def(0),
        writing(1),
        leaves(2),
        hover(3),
        UNRECOGNIZED(-1);

        public static final int def_VALUE = 0;
        public static final int writing_VALUE = 1;
        public static final int leaves_VALUE = 2;
        public static final int hover_VALUE = 3;
        private static final Internal.EnumLiteMap<HWDrawPathModelOuterClass.State> internalValueMap = new Internal.EnumLiteMap<HWDrawPathModelOuterClass.State>() {
            public HWDrawPathModelOuterClass.State findValueByNumber(int number) {
                return HWDrawPathModelOuterClass.State.forNumber(number);
            }
        };
        private static final HWDrawPathModelOuterClass.State[] VALUES = values();
        private final int value;

        private State(int value) {
            this.value = value;
        }

        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            } else {
                return this.value;
            }
        }

        @Deprecated
        public static HWDrawPathModelOuterClass.State valueOf(int value) {
            return forNumber(value);
        }

        public static HWDrawPathModelOuterClass.State forNumber(int value) {
            switch (value) {
                case 0:
                    return def;
                case 1:
                    return writing;
                case 2:
                    return leaves;
                case 3:
                    return hover;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<HWDrawPathModelOuterClass.State> internalGetValueMap() {
            return internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            } else {
                return getDescriptor().getValues().get(this.ordinal());
            }
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return HWDrawPathModelOuterClass.getDescriptor().getEnumTypes().get(1);
        }

        public static HWDrawPathModelOuterClass.State valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
        }
    }
}
